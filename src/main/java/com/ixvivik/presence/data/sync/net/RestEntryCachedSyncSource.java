/*
 * An entry REST source for one appointment whose allObjects answers from the appointment object
 * passed in and the meta given by the caller, with no request. The appointment's id sets the REST
 * paths through the superclass.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.model.net.EntryRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;

public class RestEntryCachedSyncSource extends RestEntrySyncSource {

    private final AppointmentDomainEntity appointment;
    private final SyncSourceResult.SyncMeta syncMeta;

    public RestEntryCachedSyncSource(Context context,
                                     SynchronizationRestApi<EntryRestEntity> synchronizationRestApi,
                                     EntryConverter converter,
                                     AppointmentDomainEntity appointment,
                                     SyncSourceResult.SyncMeta syncMeta) {

        super(context, synchronizationRestApi, converter, appointment.getId());
        this.appointment = appointment;
        this.syncMeta = syncMeta;
    }

    /**
     * Returns the appointment's entries as they are at the time of the call, paired with the
     * stored meta.
     */
    @Override
    public SyncSourceResult<EntryDomainEntity> allObjects() {
        return new SyncSourceResult<>(appointment.getEntries(), syncMeta);
    }
}
