/*
 * Writes or deletes a Syncable's synchronization date through the SyncDateProvider immediately on
 * each call, with no buffering, and reads it back unchanged from the same provider.
 */
package com.ixvivik.presence.data.sync.synchronizationdate

import com.ixvivik.presence.domain.model.Syncable
import com.ixvivik.presence.time.NetworkTime
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

/**
 * Persists the last synchronization date of a [Syncable] directly via the [SyncDateProvider].
 */
class LastSyncDateProviderImpl(
        private val syncDateProvider: SyncDateProvider,
        private val networkTime: NetworkTime
) : LastSyncDateProvider {

    private val logger = LoggerFactory.getLogger(LastSyncDateProviderImpl::class.java)

    override fun getLastSyncDateOf(syncable: Syncable): Instant {
       return syncDateProvider.getLastSyncDate(syncable)
    }

    override fun updateLastSyncDateOf(syncable: Syncable, dateOfSynchronization: Instant?) {
        // A missing backend date is replaced by the network clock's current time, so a date is
        // still written when the backend sent none.
        if (dateOfSynchronization == null) {
            logger.warn("no date-of-synchronization from backend available, falling back to own NTP time")
            syncDateProvider.setLastSyncDate(syncable, networkTime.now())
        } else {
            syncDateProvider.setLastSyncDate(syncable, dateOfSynchronization)
        }
    }

    override fun removeLastSyncDateOf(syncable: Syncable) {
        // Removal deletes the stored date rather than writing a new one.
        syncDateProvider.deleteSyncDate(syncable)
    }
}
