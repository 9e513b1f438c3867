/*
 * Wraps another sync source so that it handles a single group, identified by its id. Reads go
 * through the delegate and keep at most the first entity whose id equals that group id, with the
 * delegate's meta passed on unchanged. createOrUpdate and delete first check the entity's id and
 * only then forward it to the delegate.
 */
package com.ixvivik.presence.data.sync;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.Syncable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;

import java9.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;

public class SingleGroupSyncSource<TYPE extends Syncable> implements SyncSource<TYPE> {

    private final SyncSource<TYPE> mDelegateGroupSyncSource;
    private final String mGroupId;

    public SingleGroupSyncSource(final SyncSource<TYPE> delegateGroupSyncSource,
                                 final String groupId) {
        mDelegateGroupSyncSource = delegateGroupSyncSource;
        mGroupId = groupId;
    }


    @Override
    public SyncSourceResult<TYPE> allObjects() throws BaseCheckedException {
        final SyncSourceResult<TYPE> syncResult = mDelegateGroupSyncSource.allObjects();

        // For example, if the delegate returns ids "a", "b", "a" and the group id is "a", the
        // result holds only the first "a"; with no match the list is empty, and StringUtils.equals
        // treats two null ids as equal.
        final Collection<TYPE> result = StreamSupport.stream(syncResult.getEntities())
                .filter(syncable -> StringUtils.equals(syncable.getId(), mGroupId))
                .findFirst()
                .map(Lists::<TYPE>newArrayList)
                .orElse(new ArrayList<>());

        return new SyncSourceResult<>(result, syncResult.getMeta());
    }

    @Override
    public SyncSourceResult.SyncMeta createOrUpdate(TYPE entity) throws BaseCheckedException {
        assertGroupId(entity);
        return mDelegateGroupSyncSource.createOrUpdate(entity);
    }

    @Override
    public void delete(TYPE entity) throws BaseCheckedException {
        assertGroupId(entity);

        mDelegateGroupSyncSource.delete(entity);
    }

    /**
     * A mismatch throws IllegalStateException before any delegate call, so an entity for another
     * group never reaches the wrapped source.
     */
    private void assertGroupId(final Syncable syncable) {
        if (!StringUtils.equals(syncable.getId(), mGroupId)) {
            throw new IllegalStateException("Got wrong group to synchronize! " +
                    "I can only sync group '" + mGroupId + "', but got '" + syncable.getId() + "'");
        }
    }


}
