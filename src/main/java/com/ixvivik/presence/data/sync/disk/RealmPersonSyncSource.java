/*
 * Exposes the people of one group, whose id is fixed at construction, from the local data store as
 * a SyncSource. allObjects reads them through the group, createOrUpdate compares ids against that
 * list to pick update or insert, and delete removes a person by id. Metadata is always a SyncMeta
 * built from null.
 */
package com.ixvivik.presence.data.sync.disk;

import android.content.Context;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RealmPersonSyncSource extends RealmSyncSource<PersonDomainEntity> {

    private final String mGroupId;

    public RealmPersonSyncSource(Context context, PresliSyncDiskDataStore dataStore, String groupId) {
        super(context, dataStore);
        this.mGroupId = groupId;
    }

    /**
     * An unknown group id gives an empty list rather than null.
     */
    @Override
    public SyncSourceResult<PersonDomainEntity> allObjects() {
        GroupDomainEntity group = mDataStore.getGroupById(mGroupId);
        List<PersonDomainEntity> entities = Lists.newArrayList();

        if (group != null) {
            entities = group.getPersons();
        }

        return new SyncSourceResult<>(entities, new SyncSourceResult.SyncMeta(null));
    }

    /**
     * Matching is by person id via StringUtils.equals. A new id is inserted into mGroupId and a
     * known one is updated; in both cases the meta from allObjects is returned.
     */
    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(PersonDomainEntity personDomainEntity) {
        SyncSourceResult<PersonDomainEntity> allPersons = allObjects();

        for (PersonDomainEntity person : allPersons.getEntities()) {
            if (StringUtils.equals(person.getId(), personDomainEntity.getId())) {
                mDataStore.updatePersonDuringSynchronization(personDomainEntity);
                return allPersons.getMeta();
            }
        }

        mDataStore.insertPersonDuringSynchronization(personDomainEntity, mGroupId);
        return allPersons.getMeta();
    }

    /**
     * Failures surface as StorageException and are logged rather than rethrown.
     */
    @Override
    public void delete(PersonDomainEntity personDomainEntity) {
        try {
            mDataStore.deletePeople(Collections.singletonList(personDomainEntity.getId()));
        } catch (StorageException e) {
            LOG.warn("can not delete person with id " + personDomainEntity.getId(), e);
        }
    }

}
