/*
 * Exposes the entries stored on disk for one appointment as a SyncSource. It reads them through
 * the appointment and writes them back through the data store's synchronization insert and update
 * calls. createOrUpdate relies on allObjects for the current entries, and every result carries a
 * SyncMeta built from null.
 */
package com.ixvivik.presence.data.sync.disk;

import android.content.Context;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public class RealmEntrySyncSource extends RealmSyncSource<EntryDomainEntity> {

    private final String mAppointmentId;

    public RealmEntrySyncSource(Context context, PresliSyncDiskDataStore dataStore, String appointmentId) {
        super(context, dataStore);
        this.mAppointmentId = appointmentId;
    }

    /**
     * Falls back to an empty set when the appointment is not found, so the result is never null.
     */
    @Override
    public SyncSourceResult<EntryDomainEntity> allObjects() {
        AppointmentDomainEntity appointment = mDataStore.getAppointment(mAppointmentId);
        Collection<EntryDomainEntity> entries = Sets.newHashSet();

        if (appointment != null) {
            entries = appointment.getEntries();
        }

        return new SyncSourceResult<>(entries, new SyncSourceResult.SyncMeta(null));
    }

    /**
     * An existing entry is recognised by having the same appointment id and person id, not by its
     * own id. An incoming entry for a person who already has one on this appointment therefore
     * updates that entry. Otherwise it is inserted under mAppointmentId.
     */
    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(EntryDomainEntity entry) {
        Collection<EntryDomainEntity> entriesForAppointment = allObjects().getEntities();

        for (EntryDomainEntity e : entriesForAppointment) {
            boolean sameAppointment = StringUtils.equals(e.getAppointmentId(), entry.getAppointmentId());
            boolean samePerson = StringUtils.equals(e.getPersonId(), entry.getPersonId());
            if (sameAppointment && samePerson) {
                mDataStore.updateEntryDuringSynchronization(entry);
                return new SyncSourceResult.SyncMeta(null);
            }
        }

        mDataStore.insertEntryDuringSynchronization(entry, mAppointmentId);
        return new SyncSourceResult.SyncMeta(null);
    }

    /**
     * A StorageException is only logged, which lets the rest of the sync continue.
     */
    @Override
    public void delete(EntryDomainEntity entryDomainEntity) {
        try {
            mDataStore.deleteEntries(Collections.singletonList(entryDomainEntity.getId()));
        } catch (StorageException e) {
            LOG.warn("can not delete entry with id " + entryDomainEntity.getId(), e);
        }
    }

}
