/*
 * Logs the current user out through the repository, then clears local data: all stored content,
 * groups the user does not own, and the recorded sync dates. A StorageException from any step
 * stops the sequence, so the remaining deletions are skipped. The error is then posted through
 * mMainThread to onError. If every step succeeds, onLogoutSuccessfulCallback is posted instead.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.LogoutFromCloudInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

public class LogoutFromCloudInteractorImpl extends AbstractInteractor implements LogoutFromCloudInteractor {

    private final Callback mCallback;

    public LogoutFromCloudInteractorImpl(Callback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void run() {
        try {
            // Logout runs before the local reset, so a failed logout leaves all local data in
            // place.
            mRepository.logoutCurrentUser();

            // Reset local data
            mRepository.deleteEverything();
            mRepository.deleteNotOwnedGroups();
            mRepository.deleteSyncDates();
        } catch (StorageException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError(new DefaultErrorBundle(e));
                }
            });
            return;
        }

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onLogoutSuccessfulCallback();
            }
        });
    }

}
