/*
 * Deletes people by id in the background and reports back on the main thread. On success it passes
 * the list of removed people to the callback, and it calls onError in two cases. A null result
 * from the repository becomes a DomainException that is also sent to the crash report. A
 * StorageException is wrapped and is not sent there.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.exceptions.DomainException;
import com.ixvivik.presence.domain.interactors.DeletePeopleInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;
import com.ixvivik.presence.domain.model.PersonDomainEntity;
import com.ixvivik.presence.presentation.PresenceCrashreport;

import java.util.List;

public class DeletePeopleInteractorImpl extends AbstractInteractor implements DeletePeopleInteractor {

    private final Callback mCallback;
    private final List<String> mPersonUuidsToRm;

    public DeletePeopleInteractorImpl(Callback callback, List<String> personUuidsToRm) {
        super(callback);
        mCallback = callback;
        mPersonUuidsToRm = personUuidsToRm;
    }

    @Override
    public void run() {
        try {
            final List<PersonDomainEntity> peopleRemoved = mRepository.deletePeople(mPersonUuidsToRm);
            if (peopleRemoved != null) {
                mMainThread.post(() -> mCallback.onPeopleDeletedCallback(peopleRemoved));
            } else {
                // The exception is created and logged inside the posted runnable, on the main
                // thread.
                mMainThread.post(() -> {
                    final DomainException error = new DomainException("People couldn't be deleted.");
                    PresenceCrashreport.logException(error);
                    mCallback.onError(new DefaultErrorBundle(error));
                });
            }
        } catch (StorageException ex) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle(ex)));
        }
    }
}
