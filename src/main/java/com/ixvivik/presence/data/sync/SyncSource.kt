package com.ixvivik.presence.data.sync

import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import com.ixvivik.presence.domain.model.Syncable
import org.threeten.bp.Instant

/* Every data consumer that serves as a source for synchronization must implement
this interface type and operations */
interface SyncSource<SYNCABLE_ENTITY : Syncable> {

	/**
	 * Pairs the entities with the sync metadata from the same call.
	 */
	data class SyncSourceResult<SYNCABLE_ENTITY : Syncable>(val entities: Collection<SYNCABLE_ENTITY>,
															val meta: SyncMeta) {
		/**
		 * When a REST bulk result has a null date, the coordinator does not apply it to Realm.
		 */
		data class SyncMeta(val dateOfSynchronization: Instant?)
	}

	/*
	 This operation returns all objects existing in a data repository
	 This includes local data storages -AND- objects that are only available remotely
	 */
	@Throws(BaseCheckedException::class)
	fun allObjects(): SyncSourceResult<SYNCABLE_ENTITY>

	/*
	  This method creates or updates model objects that are only available remotely.
	  Implementations can chose if just a sync method is exposed, or create and update
	  are handled separately.
	 */
	@Throws(BaseCheckedException::class)
	fun createOrUpdate(obj: SYNCABLE_ENTITY): SyncSourceResult.SyncMeta

	/*
	 This method works together with the remote create method, and deletes objects that are not
	 existent.
	  */
	@Throws(BaseCheckedException::class)
	fun delete(obj: SYNCABLE_ENTITY)

}
