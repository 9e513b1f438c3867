/*
 * Builds the sync sources that the synchronization code works with. The Realm ones are disk
 * sources that share one PresliSyncDiskDataStore, and the REST ones talk to the server. Each
 * method returns a new instance, and nothing is cached here. Every REST method calls
 * synchronizationRestApiFactory.create() once for the source it builds, then pairs that API with
 * the converter for its entity type. The cached REST variants and the bulk entry variant also take
 * a caller-supplied SyncMeta. The bulk variant is also handed a second entry SyncSource.
 */
package com.ixvivik.presence.data.sync

import android.content.Context

import com.ixvivik.presence.data.mapper.AppointmentConverter
import com.ixvivik.presence.data.mapper.EntryConverter
import com.ixvivik.presence.data.mapper.GroupConverter
import com.ixvivik.presence.data.mapper.PersonConverter
import com.ixvivik.presence.data.net.SynchronizationRestApi
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore
import com.ixvivik.presence.data.sync.disk.RealmAppointmentSyncSource
import com.ixvivik.presence.data.sync.disk.RealmEntryBulkSyncSource
import com.ixvivik.presence.data.sync.disk.RealmEntrySyncSource
import com.ixvivik.presence.data.sync.disk.RealmGroupSyncSource
import com.ixvivik.presence.data.sync.disk.RealmPersonSyncSource
import com.ixvivik.presence.data.sync.net.RestAppointmentCachedSyncSource
import com.ixvivik.presence.data.sync.net.RestAppointmentSyncSource
import com.ixvivik.presence.data.sync.net.RestEntryBulkSyncSource
import com.ixvivik.presence.data.sync.net.RestEntryCachedSyncSource
import com.ixvivik.presence.data.sync.net.RestGroupSyncSource
import com.ixvivik.presence.data.sync.net.RestPersonCachedSyncSource
import com.ixvivik.presence.data.sync.net.RestPersonSyncSource
import com.ixvivik.presence.domain.model.AppointmentDomainEntity
import com.ixvivik.presence.domain.model.EntryDomainEntity
import com.ixvivik.presence.domain.model.GroupDomainEntity

/**
 * Holds the shared dependencies so callers only supply the scope (an id or a parent entity). The
 * context is passed to every source built here.
 */
class SyncSourceFactory(
        private val context: Context,
        private val presliSyncDiskDataStore: PresliSyncDiskDataStore,
        private val synchronizationRestApiFactory: SynchronizationRestApi.SynchronizationRestApiFactory,
        private val groupConverter: GroupConverter,
        private val appointmentConverter: AppointmentConverter,
        private val personConverter: PersonConverter,
        private val entryConverter: EntryConverter) {

    /**
     * Group sources need no scope. Appointment and person sources are scoped by a group id, and
     * entry sources by an appointment id.
     */
    fun createForRealmGroup() :RealmGroupSyncSource {
        return RealmGroupSyncSource(context, presliSyncDiskDataStore)
    }

    fun createForRealmAppointment(groupId :String) :RealmAppointmentSyncSource {
        return RealmAppointmentSyncSource(context, presliSyncDiskDataStore, groupId)
    }

    fun createForRealmPerson(groupId :String) :RealmPersonSyncSource {
        return RealmPersonSyncSource(context, presliSyncDiskDataStore, groupId)
    }
    
    fun createForRealmEntry(appointmentId :String) :RealmEntrySyncSource {
        return RealmEntrySyncSource(context, presliSyncDiskDataStore, appointmentId)
    }

    /**
     * Takes the same arguments as createForRealmEntry; only the returned source type differs.
     */
    fun createForRealmEntryBulk(appointmentId :String) :RealmEntryBulkSyncSource {
        return RealmEntryBulkSyncSource(context, presliSyncDiskDataStore, appointmentId)
    }

    // Rest

    fun createForRestGroup() :RestGroupSyncSource {
        // Each REST source gets the converter that matches its entity: groups use groupConverter,
        // appointments use appointmentConverter, and so on.
        return RestGroupSyncSource(context, synchronizationRestApiFactory.create(),
                groupConverter)
    }

    fun createForRestAppointment(groupId :String) :RestAppointmentSyncSource {
        return RestAppointmentSyncSource(context, synchronizationRestApiFactory.create(),
                appointmentConverter, groupId)
    }

    fun createForRestPerson(groupId :String) :RestPersonSyncSource {
        return RestPersonSyncSource(context, synchronizationRestApiFactory.create(),
                personConverter, groupId)
    }

    /**
     * Unlike the other REST sources, this one receives a whole AppointmentDomainEntity instead of
     * an id. The SyncMeta and the other entry source are passed through unchanged.
     */
    fun createForRestEntryBulk(appointment :AppointmentDomainEntity,
                               syncMeta: SyncSource.SyncSourceResult.SyncMeta,
                               otherSyncSource : SyncSource<EntryDomainEntity>) :RestEntryBulkSyncSource {
        return RestEntryBulkSyncSource(context, synchronizationRestApiFactory.create(),
                entryConverter, appointment, syncMeta, otherSyncSource)
    }

    // Cached

    fun createForRestAppointmentCached(group :GroupDomainEntity,
                                       syncMeta :SyncSource.SyncSourceResult.SyncMeta) :RestAppointmentCachedSyncSource {
        // The cached variants are scoped by the parent domain entity (a group here, an appointment
        // for entries) rather than a string id. They also carry the caller's SyncMeta.
        return RestAppointmentCachedSyncSource(context, synchronizationRestApiFactory.create(),
                appointmentConverter, group, syncMeta)
    }

    fun createForRestPersonCached(group :GroupDomainEntity,
                                  syncMeta :SyncSource.SyncSourceResult.SyncMeta) :RestPersonCachedSyncSource {
        return RestPersonCachedSyncSource(context, synchronizationRestApiFactory.create(),
                personConverter, group, syncMeta)
    }

    fun createForRestEntryCached(appointment :AppointmentDomainEntity,
                                 syncMeta :SyncSource.SyncSourceResult.SyncMeta) :RestEntryCachedSyncSource {
        return RestEntryCachedSyncSource(context, synchronizationRestApiFactory.create(),
                entryConverter, appointment, syncMeta)
    }
}
