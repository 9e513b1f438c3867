/*
 * A person REST source for one group that answers allObjects from the group object handed in and
 * the caller's meta, with no request. The group's id fixes the REST paths in the superclass.
 */
package com.ixvivik.presence.data.sync.net;

import android.content.Context;

import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.model.net.PersonRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

public class RestPersonCachedSyncSource extends RestPersonSyncSource {

    private final GroupDomainEntity group;
    private final SyncSourceResult.SyncMeta syncMeta;

    public RestPersonCachedSyncSource(Context context,
                                      SynchronizationRestApi<PersonRestEntity> synchronizationRestApi,
                                      PersonConverter converter,
                                      GroupDomainEntity group,
                                      SyncSourceResult.SyncMeta syncMeta) {
        super(context, synchronizationRestApi, converter, group.getId());
        this.group = group;
        this.syncMeta = syncMeta;
    }

    /**
     * Reads group.getPersons() on every call, so changes to the in-memory group show up in later
     * results.
     */
    @Override
    public SyncSourceResult<PersonDomainEntity> allObjects() {
        return new SyncSourceResult<>(group.getPersons(), syncMeta);
    }

}
