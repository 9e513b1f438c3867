package com.ixvivik.presence.data.device

/**
 * Interface defining methods to apply settings configured centrally via the backend.
 *
 */
interface DeviceSettingsManager {

    fun applyRemoteSettings(deviceSettings: DeviceSettings)

    /**
     * Null fields are allowed; the default manager treats them as "use defaults".
     */
    data class DeviceSettings(val logLevel: String?,
                              val ntpServerUrls: Set<String>?)
}
