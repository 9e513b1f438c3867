/*
 * Logs a user into the cloud through the repository with a username and password. It then posts
 * exactly one outcome to the callback on the main thread: success with the username, a refused
 * login, an error, or a conflict with the last user. The caller's skip flag is passed straight to
 * the repository to bypass the last-user conflict check.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.exceptions.LastUserConflictException;
import com.ixvivik.presence.domain.interactors.LoginToCloudInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

public class LoginToCloudInteractorImpl extends AbstractInteractor implements LoginToCloudInteractor {

	private final Callback mCallback;
	private final String mUsername;
	private final String mPassword;
	private final boolean mSkipLastUserConflictCheck;

	public LoginToCloudInteractorImpl(Callback callback, String username, String password, boolean skipLastUserConflictCheck) {
		super(callback);
		mCallback = callback;
		mUsername = username;
		mPassword = password;
		mSkipLastUserConflictCheck = skipLastUserConflictCheck;
	}

	@Override
	public void run() {
		final Credentials credentials = new Credentials(mUsername, mPassword);
		try {
			// A false result is a refused login and reaches onLoginFailedCallback. This is
			// separate from the two exception paths.
			final boolean loginSuccessful = mRepository.loginUser(credentials, mSkipLastUserConflictCheck);
			mMainThread.post(() -> {
				if (loginSuccessful) {
					mCallback.onLoginSuccessfulCallback(mUsername);
				} else {
					mCallback.onLoginFailedCallback();
				}
			});
		} catch (BaseCheckedException e) {
			mMainThread.post(() -> {
				// The BaseCheckedException is wrapped with its cause for the error callback.
				mCallback.onError(new DefaultErrorBundle(e));
			});
		} catch (LastUserConflictException e) {
			mMainThread.post(() -> {
				// A conflict with the last user is reported through its own callback, not as an
				// error. Passing true for the skip flag asks the repository to skip this check.
				mCallback.onLoginConflictWithLastUserCallback();
			});
		}
	}
}
