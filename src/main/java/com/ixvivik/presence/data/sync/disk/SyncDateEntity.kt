/*
 * Gives a stored object an id and a nullable synchronization instant.
 */
package com.ixvivik.presence.data.sync.disk

import org.threeten.bp.Instant

interface SyncDateEntity {
    val id: String
    var synchronizationDate: Instant?
}
