/*
 * Returns a per-installation id, created lazily. The first read that finds no stored id generates
 * a random UUID, saves it and returns it. Every later read returns the saved value.
 */
package com.ixvivik.presence.data.device

import android.content.SharedPreferences
import org.apache.commons.lang3.StringUtils
import java.util.UUID

class LogSettingsDefaultManager(private val sharedPreferences: SharedPreferences) : LogSettingsManager {

    override val installationId: String
        get() {
            var id = sharedPreferences.getString("installation-id", "notSet")!!
            // "notSet" is the sentinel default, so a stored value equal to that literal would also
            // be replaced by a new UUID.
            if (StringUtils.equals(id, "notSet")) {
                val uuid = UUID.randomUUID()
                sharedPreferences.edit().putString("installation-id", uuid.toString()).apply()
                id = uuid.toString()
            }

            return id
        }
}
