/*
 * Deletes all locally stored data through the repository and posts onRemovedEverythingCallback, or
 * onError with the wrapped StorageException, through mMainThread. Unlike logout, it neither logs
 * the user out nor clears non-owned groups or sync dates.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.TabulaRasaInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

public class TabulaRasaInteractorImpl extends AbstractInteractor implements TabulaRasaInteractor {

    private final Callback mCallback;

    public TabulaRasaInteractorImpl(Callback callback) {
        super(callback);
        this.mCallback = callback;
    }

    @Override
    public void run() {
        try {
            mRepository.deleteEverything();
            mMainThread.post(() -> mCallback.onRemovedEverythingCallback());
        } catch (StorageException e) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle(e)));
        }
    }

}
