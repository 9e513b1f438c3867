/*
 * Collects entry changes in memory and writes them to the data store in batches. createOrUpdate
 * and delete only queue entities, and performBulkOperations flushes both queues, writes first and
 * deletes second. applyItems replaces the stored entries with a given collection: it queues every
 * given entry, marks for deletion each stored entry whose appointment and person pair is missing
 * from it, then flushes.
 */
package com.ixvivik.presence.data.sync.disk

import android.content.Context

import com.ixvivik.presence.data.exception.StorageException
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore
import com.ixvivik.presence.data.sync.SyncSource
import com.ixvivik.presence.domain.model.EntryDomainEntity

import org.slf4j.LoggerFactory

class RealmEntryBulkSyncSource(context: Context, presliSyncDiskDataStore: PresliSyncDiskDataStore, private val appointmentId: String) : RealmEntrySyncSource(context, presliSyncDiskDataStore, appointmentId) {

    private val logger = LoggerFactory.getLogger(RealmEntryBulkSyncSource::class.java)

    /**
     * Pending writes, emptied once the store calls in bulkCreateOrUpdateEntries return.
     */
    private val entriesToCreateOrUpdate = mutableSetOf<EntryDomainEntity>()
    private val entriesToDelete = mutableSetOf<EntryDomainEntity>()

    /**
     * Only queues the entity, so the returned meta carries null.
     */
    override fun createOrUpdate(entity: EntryDomainEntity): SyncSource.SyncSourceResult.SyncMeta {
        entriesToCreateOrUpdate.add(entity)
        return SyncSource.SyncSourceResult.SyncMeta(null)
    }

    @Throws(StorageException::class)
    fun applyItems(entryDomainEntities: Collection<EntryDomainEntity>) {
        // Both queues must be empty or check throws IllegalStateException, so earlier pending
        // changes never mix into a full replace.
        check(entriesToCreateOrUpdate.isEmpty()) { "entriesToCreateOrUpdate should be empty when calling applyItems, but contains ${entriesToCreateOrUpdate.size} item(s)." }
        check(entriesToDelete.isEmpty()) { "entriesToDelete should be empty when calling applyItems, but contains ${entriesToDelete.size} item(s)." }
        // Read before queuing so the deletion filter sees only stored state. Example: stored pairs
        // A and B, new pairs B and C give B updated, C inserted, A deleted.
        val oldEntries = allObjects().entities
        entriesToCreateOrUpdate.addAll(entryDomainEntities)
        // stored entries without a matching appointment/person in the new items are removed
        val entriesToDelete = oldEntries.filter { old -> entryDomainEntities.none { new -> new.appointmentId == old.appointmentId && new.personId == old.personId} }
        this.entriesToDelete.addAll(entriesToDelete)
        performBulkOperations()
    }

    override fun delete(entity: EntryDomainEntity) {
        entriesToDelete.add(entity)
    }

    @Throws(StorageException::class)
    fun performBulkOperations() {
        // Each step is skipped when its queue is empty.
        if (entriesToCreateOrUpdate.isNotEmpty()) {
            bulkCreateOrUpdateEntries()
        }

        if (entriesToDelete.isNotEmpty()) {
            bulkDeleteEntries()
        }

    }

    private fun bulkCreateOrUpdateEntries() {
        val currentRealmEntries = allObjects().entities
        // An update is an entry whose appointmentId and personId match a stored entry; ids are not
        // compared.
        val entriesToUpdate = entriesToCreateOrUpdate.filter { newEntry ->
            currentRealmEntries.any {
                newEntry.appointmentId == it.appointmentId &&
                        newEntry.personId == it.personId
            }
        }
        // All remaining entries are inserted under this source's appointmentId.
        val entriesToCreate = entriesToCreateOrUpdate.filter { !entriesToUpdate.contains(it) }

        if (entriesToUpdate.isNotEmpty()) {
            mDataStore.updateEntriesDuringSynchronization(entriesToUpdate)
            logger.debug("Updating ${entriesToUpdate.size} entries for appointment: $appointmentId")
        }

        if (entriesToCreate.isNotEmpty()) {
            mDataStore.insertEntriesDuringSynchronization(entriesToCreate, appointmentId)
            logger.debug("Inserting ${entriesToCreate.size} entries for appointment: $appointmentId")
        }
        entriesToCreateOrUpdate.clear()
    }

    @Throws(StorageException::class)
    private fun bulkDeleteEntries() {
        // Deletion goes by id, unlike the pair matching used for writes.
        val idsToDelete = entriesToDelete.map { it.id }
        mDataStore.deleteEntries(idsToDelete)
        logger.debug("Deleting ${entriesToDelete.size} entries for appointment: $appointmentId")
        entriesToDelete.clear()
    }


}
