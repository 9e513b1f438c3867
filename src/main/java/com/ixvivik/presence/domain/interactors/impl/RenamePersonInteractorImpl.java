/*
 * Renames one person by loading it by ID, rebuilding it with the new name and saving it with the
 * repository's update. When no person is found, no update happens. Instead, a DomainException
 * naming the ID is logged, sent to crash reporting and passed to onError through mMainThread.
 * Otherwise onPersonRenamedCallback receives the updated person's ID and name together with the
 * name held before the update.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.exceptions.DomainException;
import com.ixvivik.presence.domain.interactors.RenamePersonInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.PresenceCrashreport;

import timber.log.Timber;

public class RenamePersonInteractorImpl extends AbstractInteractor implements RenamePersonInteractor {

    private final Callback mCallback;
    private final String mPersonIdToRename;
    private final String mNewPersonTitle;

    public RenamePersonInteractorImpl(Callback callback, String personIdToRename, String newPersonTitle) {
        super(callback);
        mCallback = callback;
        mPersonIdToRename = personIdToRename;
        mNewPersonTitle = newPersonTitle;
    }

    @Override
    public void run() {
        final PersonDomainEntity personToUpdate = mRepository.getPersonById(mPersonIdToRename);

        if (personToUpdate == null) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    String errorMessage = String.format("Person with ID '%s' couldn't be renamed!", mPersonIdToRename);
                    Timber.e(errorMessage);
                    DomainException exception = new DomainException(errorMessage);
                    PresenceCrashreport.logException(exception);
                    mCallback.onError(new DefaultErrorBundle(exception));
                }
            });
            return;
        }

        // Read before the update so the callback can pass both the old and the new name.
        final String oldTitle = personToUpdate.getName();
        final PersonDomainEntity renamedPerson = mRepository.update(personToUpdate
                .toBuilder()
                .name(mNewPersonTitle)
                .build()
        );

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // ID and name come from the entity the repository returned, not from the
                // constructor arguments.
                mCallback.onPersonRenamedCallback(renamedPerson.getId(), renamedPerson.getName(), oldTitle);
            }
        });
    }

}
