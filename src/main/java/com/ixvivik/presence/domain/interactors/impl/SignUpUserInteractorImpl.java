/*
 * Signs up a new user by bundling the email, password, confirmation and email opt-in flag into
 * SignUpCredentials and sending them through the repository. A successful response posts
 * onSignUpSuccessfulCallback. Otherwise onSignUpFailedCallback receives the six per-field flags
 * from the response. A BaseCheckedException is wrapped in a DefaultErrorBundle for onError, and
 * every callback is posted through mMainThread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.model.disk.SignUpCredentials;
import com.ixvivik.presence.data.model.net.SignUpResponseEntity;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.SignUpUserInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

public class SignUpUserInteractorImpl extends AbstractInteractor implements SignUpUserInteractor {

    private final Callback mCallback;
    private final String mUsername;
    private final String mPassword;
    private final String mPasswordConfirmation;
    private final boolean mReceiveEmails;

    public SignUpUserInteractorImpl(Callback callback, String pEmail, String pPassword, String pPasswordConfirmation, boolean pReceiveEmails) {
        super(callback);
        this.mCallback = callback;
        // The email argument is stored as the username field.
        this.mUsername = pEmail;
        this.mPassword = pPassword;
        this.mPasswordConfirmation = pPasswordConfirmation;
        this.mReceiveEmails = pReceiveEmails;
    }

    @Override
    public void run() {
        final SignUpCredentials credentials = new SignUpCredentials(mUsername, mPassword, mPasswordConfirmation, mReceiveEmails);
        try {
            final SignUpResponseEntity signUpResponseEntity = mRepository.signUpUser(credentials);

            if (signUpResponseEntity.getSuccessfullySignedUp()) {
                mMainThread.post(() -> mCallback.onSignUpSuccessfulCallback());
            } else {
                // The flags go in a fixed order: email blank, taken, invalid, then password blank,
                // confirmation, too short. The Callback's parameter order must match this.
                mMainThread.post(() -> mCallback.onSignUpFailedCallback(
                       signUpResponseEntity.getEmailBlank(),
                       signUpResponseEntity.getEmailTaken(),
                       signUpResponseEntity.getEmailInvalid(),
                       signUpResponseEntity.getPasswordBlank(),
                       signUpResponseEntity.getPasswordConfirmationConfirmation(),
                       signUpResponseEntity.getPasswordTooShort()
                ));
            }
        } catch (BaseCheckedException e) {
            mMainThread.post(() -> mCallback.onError(new DefaultErrorBundle(e)));
        }
    }

}
