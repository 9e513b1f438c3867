/*
 * Bridges the local disk data store to the SyncSource contract for the appointments of one group,
 * whose id is fixed at construction. allObjects reads the group and returns its appointments.
 * createOrUpdate reuses that read to choose between an update and an insert under the group, and
 * delete removes an appointment by id. Each SyncMeta is built from null, so this side supplies no
 * sync metadata.
 */
package com.ixvivik.presence.data.sync.disk;

import android.content.Context;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RealmAppointmentSyncSource extends RealmSyncSource<AppointmentDomainEntity> {

    private final String mGroupId;

    public RealmAppointmentSyncSource(Context context, PresliSyncDiskDataStore dataStore, String mGroupId) {
        super(context, dataStore);
        this.mGroupId = mGroupId;
    }

    /**
     * A missing group yields an empty list rather than null, so callers can iterate over the
     * result without checking it first.
     */
    @Override
    public SyncSourceResult<AppointmentDomainEntity> allObjects() {
        GroupDomainEntity group = mDataStore.getGroupById(mGroupId);
        List<AppointmentDomainEntity> entities = Lists.newArrayList();

        if (group != null) {
            entities = group.getAppointments();
        }

        return new SyncSourceResult<>(entities, new SyncSourceResult.SyncMeta(null));
    }

    /**
     * Scans the group's current appointments for a matching id using StringUtils.equals, so two
     * null ids also match. With stored ids a and b, incoming b is updated and incoming c is
     * inserted under mGroupId.
     */
    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(AppointmentDomainEntity appointmentDomainEntity) {
        SyncSourceResult<AppointmentDomainEntity> allAppointments = allObjects();

        for (AppointmentDomainEntity appointment : allAppointments.getEntities()) {
            if (StringUtils.equals(appointment.getId(), appointmentDomainEntity.getId())) {
                mDataStore.updateAppointmentDuringSynchronization(appointmentDomainEntity);
                return allAppointments.getMeta();
            }
        }

        mDataStore.insertAppointmentDuringSynchronization(appointmentDomainEntity, mGroupId);
        return allAppointments.getMeta();
    }

    /**
     * A StorageException is logged and swallowed, so one failed delete does not stop the rest of
     * the synchronization.
     */
    @Override
    public void delete(AppointmentDomainEntity appointmentDomainEntity) {
        try {
            mDataStore.deleteAppointments(Collections.singletonList(appointmentDomainEntity.getId()));
        } catch (StorageException e) {
            LOG.warn("can not delete appointment with id " + appointmentDomainEntity.getId(), e);
        }
    }

}
