/*
 * Stores and reads string values by key in the supplied SharedPreferences; every write goes
 * through apply(), so it is queued asynchronously rather than committed before the call returns.
 */
package com.ixvivik.presence.data.repository.datastore

import android.content.SharedPreferences

class OpenKeystore(private val storage: SharedPreferences) : Keystore {

    override fun get(key: String): String? {
        return storage.getString(key, null)
    }

    override fun put(value: String?, key: String?) {
        storage.edit().putString(key, value).apply()
    }

    override fun delete(fileName: String?) {
        storage.edit().remove(fileName).apply()
    }

    override fun resetKeystore() {
        storage.edit().clear().apply()
    }
}
