/*
 * Runs a full synchronization between local Realm sources and REST sources, handing each pair to
 * the SyncEngine. Groups go first and are then reloaded from the REST group source. That list and
 * its SyncMeta drive a per-group loop over appointments, persons and entries, with the meta passed
 * to the cached REST appointment and person sources. Helpers wrap NetworkConnectionException into
 * SynchronizationException, and a SynchronizationException ends the run, closes the
 * ReportCollector report with its message and is rethrown. Progress is posted on the application
 * event bus as values from 20 to 95.
 */
package com.ixvivik.presence.data.sync

import com.ixvivik.presence.AndroidApplication
import com.ixvivik.presence.data.exception.NetworkConnectionException
import com.ixvivik.presence.data.exception.SynchronizationException
import com.ixvivik.presence.data.sync.SyncSource.SyncSourceResult
import com.ixvivik.presence.data.sync.SyncSource.SyncSourceResult.SyncMeta
import com.ixvivik.presence.data.sync.disk.RealmAppointmentSyncSource
import com.ixvivik.presence.data.sync.disk.RealmEntryBulkSyncSource
import com.ixvivik.presence.data.sync.disk.RealmPersonSyncSource
import com.ixvivik.presence.data.sync.net.RestAppointmentCachedSyncSource
import com.ixvivik.presence.data.sync.net.RestAppointmentSyncSource
import com.ixvivik.presence.data.sync.net.RestEntryBulkSyncSource
import com.ixvivik.presence.data.sync.net.RestPersonCachedSyncSource
import com.ixvivik.presence.data.sync.report.ReportCollector
import com.ixvivik.presence.data.sync.report.TreePrinter
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProvider
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProviderEntries
import com.ixvivik.presence.data.sync.synchronizationdate.SyncDateProvider
import com.ixvivik.presence.di.module.SynchronizationModule
import com.ixvivik.presence.domain.exceptions.BaseCheckedException
import com.ixvivik.presence.domain.model.AppointmentDomainEntity
import com.ixvivik.presence.domain.model.EntryDomainEntity
import com.ixvivik.presence.domain.model.GroupDomainEntity
import com.ixvivik.presence.domain.model.Syncable
import com.ixvivik.presence.domain.repository.SynchronizationRepository
import com.ixvivik.presence.presentation.ui.activities.MainActivity
import com.ixvivik.presence.time.NetworkTime
import kotlin.system.measureTimeMillis
import timber.log.Timber

/**
 * restGroupSyncSource is used twice: as side B of the group sync and as the source of the group
 * list read after it; every other source is built per group or per appointment by
 * syncSourceFactory.
 */
class SyncCoordinator(
		private val syncEngine: SyncEngine,
		private val networkTime: NetworkTime,
		private val lastSyncDateProvider: LastSyncDateProvider,
		private val syncSourceFactory: SyncSourceFactory,
		private val restGroupSyncSource: SyncSource<GroupDomainEntity>,
		private val realmGroupSyncSource: SyncSource<GroupDomainEntity>,
		private val reportCollector: ReportCollector,
		private val treePrinter: TreePrinter,
		private val syncDateProvider: SyncDateProvider
) : SynchronizationRepository, SynchronizationModule.FullSynchronizationRepository {

	@Throws(BaseCheckedException::class)
	override fun fullSynchronization() {

		// Initialized before any step so that a failure in any later step can still be completed
		// into this report in the catch below.
		reportCollector.initialize()
		updateProgressBar(20)
		// measureTimeMillis runs its block inline, so the block can assign these vars; the
		// defaults survive only if the block throws, and that leaves through the catch.
		var entities: Collection<GroupDomainEntity> = listOf()
		var syncMeta = SyncMeta(null)

		try {

			// Synchronizing groups (only once, they are the base for following sync steps)
			Timber.d("synchronizing all groups.")
			var timeInMillis = measureTimeMillis {
				syncGroups()
				updateProgressBar(40)

				Timber.d("getting latest group / appointment / person data")
				// Read after syncGroups has run, so the group list and the meta handed to every
				// per-group step come from the REST source after the group pass.
				val syncResult = getLatestGroupsAndAppointmentsAndPersons()
				entities = syncResult.entities
				syncMeta = syncResult.meta
			}
			Timber.d("synchronizing all group objects took $timeInMillis ms")
			updateProgressBar(45)

			// Synchronizing appointments / persons / entries of each group
			var cnt = 1
			// On an empty group list the loop never runs, so no division by zero occurs in the
			// progress helper and progress jumps from 45 straight to 95.
			entities.forEach { group ->
				Timber.d("synchronizing appointments of group '${group.id}'.")
				// Within one group the order is appointments, persons, then entries, and the first
				// SynchronizationException stops the remaining groups too.
				timeInMillis = measureTimeMillis { syncAppointments(group, syncMeta) }
				Timber.d("synchronizing appointments of group '${group.id}' took $timeInMillis ms.")

				Timber.d("synchronizing people of group '${group.id}'.")
				timeInMillis = measureTimeMillis { syncPersons(group, syncMeta) }
				Timber.d("synchronizing people of group '${group.id}' took $timeInMillis ms.")

				Timber.d("synchronizing entries of group '${group.id}'.")
				timeInMillis = measureTimeMillis { syncEntries(group) }
				Timber.d("synchronizing entries of group '${group.id}' took $timeInMillis ms.")

				val progressWindowForSub: Int = 50
				// With 3 groups each step adds 50 / 3 = 16, so progress reads 61, 77 and 93 before
				// the final 95.
				updateProgressBarDuringSubSynchronization(45, progressWindowForSub, cnt, entities.size)
				++cnt
			}

		} catch (e: SynchronizationException) {
			Timber.e(e, "Synchronization failed w/ %s", e.message)
			reportCollector.reportSummary(reportCollector.complete(e.message), treePrinter)
			throw e
		}

		updateProgressBar(95) // Finish off summary generation
		val timer = measureTimeMillis {
			// complete(null) closes the report with no error message, unlike the failure path,
			// which passes e.message.
			reportCollector.reportSummary(reportCollector.complete(null), treePrinter)
		}
		Timber.d("generating sync report took $timer ms.")
	}

	private fun updateProgressBar(progress: Int) {
		val event = MainActivity.SynchronizationProgressEvent(progress)
		AndroidApplication.eventBus.post(event)
	}


	@Throws(BaseCheckedException::class)
	private fun getLatestGroupsAndAppointmentsAndPersons(): SyncSourceResult<GroupDomainEntity> {
		try {
			return restGroupSyncSource.allObjects()
		} catch (e: NetworkConnectionException) {
			Timber.w(e, "Sync aborted, could not load latest groups")
			throw SynchronizationException(e)
		}
	}

	@Suppress("UNCHECKED_CAST")
	@Throws(BaseCheckedException::class)
	private fun syncEntries(group: GroupDomainEntity) {
		// Entries are synced per appointment, using the appointment list and meta that a
		// non-cached REST source returns for this group.
		val appointmentResult = getEntryDetailsViaRestAppointment(group)

		appointmentResult.entities.forEach {
			// The Realm entry source is keyed by appointment id and is also handed to the REST
			// bulk source, tying the two sides of each pair.
			val realmSyncSource: RealmEntryBulkSyncSource = syncSourceFactory.createForRealmEntryBulk(it.id)
			val restSyncSource: RestEntryBulkSyncSource = syncSourceFactory.createForRestEntryBulk(
					it,
					appointmentResult.meta,
					realmSyncSource
			)

			// A fresh entry date provider is built per appointment from syncDateProvider and
			// networkTime, instead of the shared lastSyncDateProvider used for groups,
			// appointments and persons.
			val LastSyncDateProviderEntries = LastSyncDateProviderEntries(
					syncDateProvider,
					networkTime
			)

			try {
				syncSources(
						LastSyncDateProviderEntries,
						realmSyncSource as SyncSource<Syncable>,
						restSyncSource as SyncSource<Syncable>,
						group
				)

				// Bulk work runs after the engine pass: Realm bulk operations first, then the REST
				// bulk operation, whose result is fed back into Realm.
				realmSyncSource.performBulkOperations()
				val syncResult: SyncSourceResult<EntryDomainEntity> = restSyncSource.performBulkOperation()

				// A null synchronization date skips applying REST items to Realm, but flush below
				// still runs and receives that null.
				if (syncResult.meta.dateOfSynchronization != null) {
					realmSyncSource.applyItems(syncResult.entities)
				}

				// flush and update new sync date values
				LastSyncDateProviderEntries.flush(syncResult.meta.dateOfSynchronization)
			} catch (e: SynchronizationException) {
				Timber.w(e, "Sync aborted, synchronization failed. A: %s B: %s",
						 realmSyncSource.javaClass.simpleName,
						 restSyncSource.javaClass.simpleName)
				throw e
			}
		}
	}

	private fun updateProgressBarDuringSubSynchronization(progress: Int, progressWindowForSub: Int, cnt: Int, size: Int) {
		// Integer division happens before multiplying, so with 60 groups 50 / 60 is 0 and progress
		// stays at 45 for the whole loop.
		val progressDuringSub = progress + (progressWindowForSub / size) * cnt
		updateProgressBar(progressDuringSub)
	}

	@Throws(BaseCheckedException::class)
	private fun getEntryDetailsViaRestAppointment(group: GroupDomainEntity): SyncSourceResult<AppointmentDomainEntity> {
		// Unlike the cached sources, this REST appointment source is created from the group id
		// alone, with no SyncMeta.
		val appointmentSyncSource: RestAppointmentSyncSource = syncSourceFactory.createForRestAppointment(group.id)
		val syncSourceAppointmentResult: SyncSourceResult<AppointmentDomainEntity>
		try {
			// Only NetworkConnectionException is converted; other BaseCheckedException subtypes
			// propagate unchanged.
			syncSourceAppointmentResult = appointmentSyncSource.allObjects()
		} catch (e: NetworkConnectionException) {
			Timber.w("Sync aborted, could not load entry details via appointments for group %s",
					 group.id)
			throw SynchronizationException(e)
		}

		return syncSourceAppointmentResult
	}

	@Suppress("UNCHECKED_CAST")
	@Throws(BaseCheckedException::class)
	private fun syncPersons(group: GroupDomainEntity, syncMeta: SyncMeta) {
		// The cached REST person source receives the group and the meta from the earlier group
		// load.
		val restPersonSyncSource: RestPersonCachedSyncSource = syncSourceFactory.createForRestPersonCached(group, syncMeta)
		val personSyncSource: RealmPersonSyncSource = syncSourceFactory.createForRealmPerson(group.id)
		try {
			syncSources(
					lastSyncDateProvider,
					personSyncSource as SyncSource<Syncable>,
					restPersonSyncSource as SyncSource<Syncable>,
					group
			)
		} catch (e: SynchronizationException) {
			Timber.w(e, "Sync aborted, synchronization failed. A: %s B: %s",
					 personSyncSource.javaClass.simpleName,
					 restPersonSyncSource.javaClass.simpleName
			)
			throw e
		}
	}

	@Suppress("UNCHECKED_CAST")
	@Throws(BaseCheckedException::class)
	private fun syncAppointments(group: GroupDomainEntity, syncMeta: SyncMeta) {
		// Same pattern as syncPersons: the cached REST source takes the group and meta, and the
		// Realm source takes the group id.
		val restAppointmentSyncSource: RestAppointmentCachedSyncSource = syncSourceFactory.createForRestAppointmentCached(group, syncMeta)
		val appointmentSyncSource: RealmAppointmentSyncSource = syncSourceFactory.createForRealmAppointment(group.id)
		try {
			syncSources(
					lastSyncDateProvider,
					appointmentSyncSource as SyncSource<Syncable>,
					restAppointmentSyncSource as SyncSource<Syncable>,
					group
			)
		} catch (e: SynchronizationException) {
			Timber.w(e, "Sync aborted, synchronization failed. A: %s B: %s",
					 appointmentSyncSource.javaClass.simpleName,
					 restAppointmentSyncSource.javaClass.simpleName
			)
			throw e
		}
	}

	@Suppress("UNCHECKED_CAST")
	@Throws(BaseCheckedException::class)
	private fun syncGroups() {
		try {
			// Groups are synced with a null parent, while the per-group steps pass the group
			// itself as parent.
			syncSources(
					lastSyncDateProvider,
					realmGroupSyncSource as SyncSource<Syncable>,
					restGroupSyncSource as SyncSource<Syncable>,
					null
			)
		} catch (e: SynchronizationException) {
			Timber.w(e, "Sync aborted, synchronization failed. A: %s B: %s",
					 realmGroupSyncSource.javaClass.simpleName,
					 restGroupSyncSource.javaClass.simpleName)
			throw e
		}

	}

	/**
	 * Every caller passes the Realm source as A and the REST source as B, and that order reaches
	 * the engine unchanged.
	 */
	@Throws(BaseCheckedException::class)
	private fun syncSources(lastSyncDateProvider: LastSyncDateProvider,
							syncSourceA: SyncSource<Syncable>, syncSourceB: SyncSource<Syncable>, parent: Syncable?) {
		try {
			syncEngine.synchronization(lastSyncDateProvider, syncSourceA, syncSourceB, parent)
		}
		catch (e: NetworkConnectionException) {
			Timber.w(e, "Sync aborted, synchronization failed. A: %s B: %s",
					 syncSourceA.javaClass.simpleName,
					 syncSourceB.javaClass.simpleName)
			// Turns connection failures into SynchronizationException so that the catch blocks in
			// the callers and in fullSynchronization log the pair and report the failure.
			throw SynchronizationException(e)
		}
	}
}
