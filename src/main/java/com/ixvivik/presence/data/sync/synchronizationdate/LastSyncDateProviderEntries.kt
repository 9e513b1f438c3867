/*
 * Defers writing synchronization dates: update and remove calls only remember the most recent
 * Syncable, and flush later stores one date for it through the SyncDateProvider, while reads go
 * straight to that provider.
 */
package com.ixvivik.presence.data.sync.synchronizationdate

import com.ixvivik.presence.domain.model.Syncable
import com.ixvivik.presence.time.NetworkTime
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

/**
 * Remembers the last updated [Syncable] and persists its synchronization date on [flush].
 */
class LastSyncDateProviderEntries(
        private val syncDateProvider: SyncDateProvider,
        private val networkTime: NetworkTime
) : LastSyncDateProvider {

    private val logger = LoggerFactory.getLogger(LastSyncDateProviderEntries::class.java)
    /**
     * Holds only the last Syncable passed to update or remove, so earlier ones are overwritten;
     * flush does not clear it, so a second flush writes it again.
     */
    private var memory: Syncable? = null

    override fun getLastSyncDateOf(syncable: Syncable): Instant {
        return syncDateProvider.getLastSyncDate(syncable)
    }

    override fun updateLastSyncDateOf(syncable: Syncable, dateOfSynchronization: Instant?) {
        memory = syncable
    }

    override fun removeLastSyncDateOf(syncable: Syncable) {
        memory = syncable
    }

    /**
     * Writes the pending synchronization [dateOfSynchronization] via the [SyncDateProvider].
     */
    fun flush(dateOfSynchronization: Instant?) {
        // With nothing remembered flush does nothing, and a null date falls back to the network
        // time.
        memory?.let {
            if (dateOfSynchronization == null) {
                logger.warn("no date-of-synchronization from backend available, falling back to own NTP time")
                syncDateProvider.setLastSyncDate(it, networkTime.now())
            } else {
                syncDateProvider.setLastSyncDate(it, dateOfSynchronization)
            }
        }
    }
}
