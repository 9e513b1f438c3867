/*
 * Renames one group by loading it by ID, rebuilding it with the new title via its builder, and
 * saving it with the repository's update. A missing group and a null result from the update both
 * end in onRenameError. On success, a GroupReloadNecessaryEvent for the group is posted on the
 * application event bus before onGroupRenamedCallback receives the renamed group and the previous
 * title.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.AndroidApplication;
import com.ixvivik.presence.data.model.event.GroupReloadNecessaryEvent;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.exceptions.DomainException;
import com.ixvivik.presence.domain.interactors.RenameGroupInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.PresenceCrashreport;

import timber.log.Timber;

public class RenameGroupInteractorImpl extends AbstractInteractor implements RenameGroupInteractor {

    private final Callback mCallback;
    private final String mGroupIdToRename;
    private final String mNewGroupTitle;

    public RenameGroupInteractorImpl(Callback callback, String groupIdToRename, String newGroupTitle) {
        super(callback);
        this.mCallback = callback;
        this.mGroupIdToRename = groupIdToRename;
        this.mNewGroupTitle = newGroupTitle;
    }

    @Override
    public void run() {
        final GroupDomainEntity groupToUpdate = mRepository.getGroupById(mGroupIdToRename);

        // A missing group skips the update entirely, and the error is still delivered through
        // mMainThread like the success path.
        if (groupToUpdate == null) {
            mMainThread.post(this::onRenameError);
            return;
        }

        // Captured before the update, so the callback can report the change from the old title to
        // the new one.
        final String oldTitle = groupToUpdate.getTitle();
        final GroupDomainEntity renamedGroup = mRepository.update(groupToUpdate
                .toBuilder()
                .title(mNewGroupTitle)
                .build()
        );

        mMainThread.post(() -> {
            if (renamedGroup != null) {
                AndroidApplication.eventBus.post(new GroupReloadNecessaryEvent(groupToUpdate.getId(), null));
                mCallback.onGroupRenamedCallback(renamedGroup, oldTitle);
            } else {
                onRenameError();
            }
        });
    }

    /**
     * Builds the message from the requested ID, logs it, sends a DomainException to crash
     * reporting and passes it to onError. It is used both for a missing group and for a null
     * update result.
     */
    private void onRenameError() {
        String errorMessage = String.format("Group with ID '%s' couldn't be renamed!", mGroupIdToRename);
        Timber.e(errorMessage);
        DomainException exception = new DomainException(errorMessage);
        PresenceCrashreport.logException(exception);
        mCallback.onError(new DefaultErrorBundle(exception));
    }
}
