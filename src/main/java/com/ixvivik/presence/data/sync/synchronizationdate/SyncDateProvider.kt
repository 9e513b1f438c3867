package com.ixvivik.presence.data.sync.synchronizationdate

import com.ixvivik.presence.domain.model.Syncable
import org.threeten.bp.Instant

/**
 * Provides the timestamp of the last synchronization for certain [Syncable] elements.
 */
interface SyncDateProvider {

    fun getLastSyncDate(syncable: Syncable): Instant

    fun setLastSyncDate(syncable: Syncable, lastSyncDate: Instant?)

    /**
     * Stores the same lastSyncDate for every element of syncables.
     */
    fun setLastSyncDates(lastSyncDate: Instant?, syncables: Collection<Syncable>)

    /**
     * Deletes all sync dates.
     */
    fun deleteAllSyncDates()

    /**
     * Removes the stored date of one syncable only.
     */
    fun deleteSyncDate(syncable: Syncable)
}
