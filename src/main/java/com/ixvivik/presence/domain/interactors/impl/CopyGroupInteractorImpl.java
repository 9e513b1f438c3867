/*
 * Copies a group into a new owned group with a new title. Only the note is set from the source
 * group, and each person is copied with a fresh id plus the name, note and tag. The new group is
 * saved first so its repository id can be used to attach each person. It is then read back, so the
 * callback receives the group together with its persons. A missing source group stops the work
 * before anything is written and reports a DomainException that names the id.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.exceptions.DomainException;
import com.ixvivik.presence.domain.interactors.CopyGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.UUID;

import timber.log.Timber;

public class CopyGroupInteractorImpl extends AbstractInteractor implements CopyGroupInteractor {

    private final Callback mCallback;
    private final String mGroupIdToCopy;
    private final String mNewGroupTitle;

    public CopyGroupInteractorImpl(Callback callback, String groupIdToCopy, String newGroupTitle) {
        super(callback);
        mCallback = callback;
        mGroupIdToCopy = groupIdToCopy;
        mNewGroupTitle = newGroupTitle;
    }

    @Override
    public void run() {
        final GroupDomainEntity originGroup = mRepository.getGroupById(mGroupIdToCopy);

        // The message is built and logged inside the posted runnable, so this happens on the main
        // thread.
        if (originGroup == null) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    String message = String.format("Group with ID '%s' couldn't be copied!",
                            mGroupIdToCopy);
                    Timber.e(message);
                    DomainException exception = new DomainException(message);
                    mCallback.onError(new DefaultErrorBundle(exception));
                }
            });
            return;
        }

        // Create new group and add its persons
        GroupDomainEntity newGroup = GroupDomainEntity.Companion.builder()
                .id(UUID.randomUUID().toString())
                .title(mNewGroupTitle)
                .note(originGroup.getNote())
                .owner(true)
                .build();
        // Persons are attached to the id returned here, not to the UUID set on the builder.
        final String newGroupId = mRepository.insertOrUpdate(newGroup);
        for (PersonDomainEntity originPerson : originGroup.getPersons()) {
            PersonDomainEntity copiedPerson = PersonDomainEntity.Companion.builder()
                    .id(UUID.randomUUID().toString())
                    .name(originPerson.getName())
                    .note(originPerson.getNote())
                    .tag(originPerson.getTag())
                    .build();
            mRepository.addPerson(copiedPerson, newGroupId);
        }

        // The new, full copied group
        final GroupDomainEntity fullCopiedGroup = mRepository.getGroupById(newGroupId);

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGroupCopiedCallback(originGroup, fullCopiedGroup);
            }
        });
    }
}
