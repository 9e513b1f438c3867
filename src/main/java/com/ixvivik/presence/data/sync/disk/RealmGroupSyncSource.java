/*
 * Keeps the locally stored groups in step during synchronization. allObjects returns every group
 * from the data store, createOrUpdate looks the group up by id to choose between update and
 * insert, and delete removes a group by id. No sync metadata is produced: each SyncMeta is built
 * from null.
 */
package com.ixvivik.presence.data.sync.disk;

import android.content.Context;

import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.Collection;
import java.util.Collections;

public class RealmGroupSyncSource extends RealmSyncSource<GroupDomainEntity> {

    public RealmGroupSyncSource(Context context, PresliSyncDiskDataStore dataStore) {
        super(context, dataStore);
    }

    @Override
    public SyncSourceResult<GroupDomainEntity> allObjects() {
        Collection<GroupDomainEntity> entities = mDataStore.findAll();
        return new SyncSourceResult<>(entities, new SyncSourceResult.SyncMeta(null));
    }

    /**
     * Whether the group exists is decided by a direct lookup by id, not by scanning allObjects.
     */
    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(GroupDomainEntity group) {
        GroupDomainEntity alreadyExistingGroup = mDataStore.getGroupById(group.getId());
        if (alreadyExistingGroup != null) {
            mDataStore.updateGroupDuringSynchronization(group);
        } else {
            mDataStore.insertGroupDuringSynchronization(group);
        }
        return new SyncSourceResult.SyncMeta(null);
    }

    @Override
    public void delete(GroupDomainEntity group) {
        mDataStore.deleteGroups(Collections.singletonList(group.getId()));
    }

}
