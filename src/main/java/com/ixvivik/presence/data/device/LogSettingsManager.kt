package com.ixvivik.presence.data.device

/**
 * Interface defining methods to manage log specific data.
 *
 */
interface LogSettingsManager {

    /**
     * Identifies this installation rather than the user.
     */
    val installationId: String
}
