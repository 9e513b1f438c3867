/*
 * Deletes the groups whose IDs were given at construction and posts the entities the repository
 * reports as removed to onGroupsDeletedCallback through mMainThread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.RemoveGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.List;

public class RemoveGroupInteractorImpl extends AbstractInteractor implements RemoveGroupInteractor {

    private final Callback mCallback;
    private final List<String> mGroupIdsToRemove;

    public RemoveGroupInteractorImpl(Callback callback, List<String> pGroupIdsToRemove) {
        super(callback);
        mCallback = callback;
        mGroupIdsToRemove = pGroupIdsToRemove;
    }

    @Override
    public void run() {
        // The repository returns group entities, not IDs, and no exception is caught here.
        final List<GroupDomainEntity> removedGroupIds = mRepository.deleteGroups(mGroupIdsToRemove);
        mMainThread.post(() -> mCallback.onGroupsDeletedCallback(removedGroupIds));
    }

}
