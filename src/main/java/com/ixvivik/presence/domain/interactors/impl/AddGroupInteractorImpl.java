/*
 * Creates a new group with a random UUID id, the given title, owner set and not shared. It saves
 * the group through the repository and passes the stored id and the title to the callback on the
 * main thread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.interactors.AddGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import java.util.UUID;

public class AddGroupInteractorImpl extends AbstractInteractor implements AddGroupInteractor {

    private final Callback mCallback;
    private final String mGroupTitle;

    public AddGroupInteractorImpl(Callback callback, String groupTitle) {
        super(callback);
        mCallback = callback;
        mGroupTitle = groupTitle;
    }

    @Override
    public void run() {
        GroupDomainEntity group = GroupDomainEntity.Companion.builder()
                .id(UUID.randomUUID().toString())
                .title(mGroupTitle)
                .owner(true)
                .shared(false)
                .build();
        // Reports the id returned by insertOrUpdate rather than the UUID built above.
        final String groupId = mRepository.insertOrUpdate(group);

        mMainThread.post(() -> mCallback.onGroupAddedCallback(groupId, group.getTitle()));
    }
}
