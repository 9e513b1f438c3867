/*
 * Applies settings sent by the backend, namely the logging level and the NTP server list. Logging
 * changes are skipped entirely while the local "log-level-dev-override" preference exists.
 * Otherwise a non-blank level configures logback and a missing or blank level restores the
 * defaults. A null or empty NTP set is replaced by three default hosts, and the result is stored
 * under NTP_SERVER_URL_KEY.
 */
package com.ixvivik.presence.data.device

import android.content.SharedPreferences
import com.ixvivik.presence.LogbackConfiguration
import org.apache.commons.lang3.StringUtils

/**
 * Default implementation for [DeviceSettingsManager].
 *
 */
class DeviceSettingsDefaultManager(private val sharedPreferences: SharedPreferences,
                                   private val logbackConfiguration: LogbackConfiguration) : DeviceSettingsManager {

    override fun applyRemoteSettings(deviceSettings: DeviceSettingsManager.DeviceSettings) {
        applyLoggingSettings(deviceSettings.logLevel)
        applyNtpSettings(deviceSettings.ntpServerUrls)
    }

    private fun applyLoggingSettings(logLevel: String?) {
        //Do not apply remote settings, when there is already an local override in place
        if (!sharedPreferences.contains("log-level-dev-override")) {
            // isNotBlank treats null, "" and whitespace-only strings alike, so a level of "  "
            // resets logback to its defaults.
            if (StringUtils.isNotBlank(logLevel)) {
                logbackConfiguration.configureLogback(logLevel, false)
            } else {
                logbackConfiguration.resetLogbackWithDefaults()
            }
        }
    }

    private fun applyNtpSettings(ntpServerUrls: Set<String>?) {
        val ntpServers = if (ntpServerUrls.isNullOrEmpty()) NTP_SERVER_URL_DEFAULT else ntpServerUrls
        // apply() writes to disk asynchronously, but the in-memory preferences return the new set
        // at once.
        sharedPreferences.edit().putStringSet(NTP_SERVER_URL_KEY, ntpServers).apply()
    }

    companion object {
        const val NTP_SERVER_URL_KEY = "ntp_server_url"
        val NTP_SERVER_URL_DEFAULT = setOf("time.google.com", "time.apple.com", "pool.ntp.org")
    }
}
