/*
 * Presenter for registration. doSignUpUser shows progress and starts a SignUpUserInteractorImpl
 * with the form values and this presenter as callback. The callbacks report success or per-field
 * failures back to the view. The same view object goes to the superclass constructor and is also
 * kept here.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.SignUpUserInteractor;
import com.ixvivik.presence.domain.interactors.impl.SignUpUserInteractorImpl;
import com.ixvivik.presence.presentation.presenters.SignUpUserPresenter;

/**
 * Signs a new user up. Logging in afterwards, and solving a re-login conflict, is the login
 * presenter's work, which this one inherits.
 */
public class SignUpUserPresenterImpl extends CloudLoginPresenterImpl implements SignUpUserPresenter,
        SignUpUserInteractor.Callback {

    private final SignUpUserPresenter.View mView;

    public SignUpUserPresenterImpl(SignUpUserPresenter.View view) {
        super(view);
        // Kept with the narrower SignUpUserPresenter.View type, so the sign-up view methods can be
        // called without casting.
        mView = view;
    }

    @Override
    public void doSignUpUser(String email, String password, String passwordConfirmation, boolean receiveEmails) {
        mView.showProgress();
        new SignUpUserInteractorImpl(this, email, password, passwordConfirmation, receiveEmails).execute();
    }

    @Override
    public void onSignUpSuccessfulCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onSignUpSuccessful();
    }

    @Override
    public void onSignUpFailedCallback(boolean emailBlank, boolean emailTaken, boolean emailInvalid,
                                       boolean passwordBlank, boolean passwordConfirmation, boolean passwordTooShort) {
        // When the fragment is detached, nothing is forwarded and progress stays shown.
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        // Each flag marks one validation problem and is passed through unchanged and in the same
        // order.
        mView.onSignUpFailed(emailBlank, emailTaken, emailInvalid, passwordBlank, passwordConfirmation, passwordTooShort);
    }
}
