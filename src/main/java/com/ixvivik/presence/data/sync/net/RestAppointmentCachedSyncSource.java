/*
 * A REST appointment source whose allObjects is answered from a group object already in memory,
 * together with meta supplied by the caller, with no request. Paths and serialization are
 * inherited, scoped by the group's id.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.AppointmentConverter;
import com.ixvivik.presence.data.model.net.AppointmentRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

public class RestAppointmentCachedSyncSource extends RestAppointmentSyncSource {

    /**
     * Both fields are captured at construction. allObjects returns whatever appointments the group
     * holds at the time of each call.
     */
    private GroupDomainEntity group;
    private SyncSourceResult.SyncMeta syncMeta;

    public RestAppointmentCachedSyncSource(Context context,
                                           SynchronizationRestApi<AppointmentRestEntity> synchronizationRestApi,
                                           AppointmentConverter converter,
                                           GroupDomainEntity group,
                                           SyncSourceResult.SyncMeta syncMeta) {

        super(context, synchronizationRestApi, converter, group.getId());
        this.group = group;
        this.syncMeta = syncMeta;
    }

    @Override
    public SyncSourceResult<AppointmentDomainEntity> allObjects() {
        return new SyncSourceResult<>(group.getAppointments(), syncMeta);
    }
}
