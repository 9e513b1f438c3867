package com.ixvivik.presence.presentation.presenters.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvivik.presence.domain.interactors.GenerateNewEntityIdentifiersInteractor;
import com.ixvivik.presence.domain.interactors.LoginToCloudInteractor;
import com.ixvivik.presence.domain.interactors.TabulaRasaInteractor;
import com.ixvivik.presence.domain.interactors.impl.GenerateNewEntityIdentifiersInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.LoginToCloudInteractorImpl;
import com.ixvivik.presence.domain.interactors.impl.TabulaRasaInteractorImpl;
import com.ixvivik.presence.presentation.PresenceCrashreport;
import com.ixvivik.presence.presentation.presenters.CloudLoginPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

/**
 * Drives the cloud login screen and the two ways it resolves a clash with the previous user's
 * data: regenerating identifiers for all entities, or erasing everything. Each request shows
 * progress and starts an interactor that calls back into this presenter. Each callback hides
 * progress and tells the view the outcome, but only while the view's fragment is on an activity.
 * Both resolutions end in the same onReLoginConflictSolved call on the view.
 */
public class CloudLoginPresenterImpl extends AbstractPresenter implements CloudLoginPresenter,
        LoginToCloudInteractor.Callback, GenerateNewEntityIdentifiersInteractor.Callback,
        TabulaRasaInteractor.Callback {

    /**
     * Kept as the screen-specific view type; getView() returns the same object for the inherited
     * error handling.
     */
    private CloudLoginPresenter.View mView;


    public CloudLoginPresenterImpl(CloudLoginPresenter.View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void doLogin(String email, String password, boolean rememberMe) {
        // Progress is shown before execute, because the callbacks that the interactor invokes are
        // what hide it again.
        mView.showProgress();
        LoginToCloudInteractorImpl loginToCloudInteractor = new LoginToCloudInteractorImpl(this, email, password, rememberMe);
        loginToCloudInteractor.execute();
    }

    @Override
    public void generateNewIdentifiersForAllEntities() {
        // start a progress indicator
        mView.showProgress();

        GenerateNewEntityIdentifiersInteractorImpl interactor = new GenerateNewEntityIdentifiersInteractorImpl(this);
        interactor.execute();
    }

    @Override
    public void eraseEverything() {
        // start a progress indicator
        mView.showProgress();

        TabulaRasaInteractorImpl tabulaRasaInteractor = new TabulaRasaInteractorImpl(this);
        tabulaRasaInteractor.execute();
    }

    /**
     * Opens the password reset page in any activity that handles a view intent for that web
     * address; the context passed in is used, not the view's.
     */
    @Override
    public void openForgotPasswordPage(Context context) {
        Uri webpage = Uri.parse("https://app.example/users/password/new");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        context.startActivity(intent);
    }

    @Override
    public void onLoginSuccessfulCallback(String email) {
        // The email is handed to crash reporting before the view check, so it is recorded even
        // when the screen is gone.
        PresenceCrashreport.setUserEmail(email);

        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onLoginSuccessful();
    }

    @Override
    public void onLoginFailedCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onLoginFailed();
    }

    @Override
    public void onLoginConflictWithLastUserCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        // stop the progress indicator
        mView.hideProgress();

        // inform the user about this conflict
        mView.onReLoginConflict();
    }

    @Override
    public void onNewIdentifiersGeneratedCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        // stop the progress indicator
        mView.hideProgress();

        // inform the user that the conflict has been solved
        mView.onReLoginConflictSolved();
    }

    /**
     * Erasing ends with the same view call as generating new identifiers, so the view cannot tell
     * which resolution ran.
     */
    @Override
    public void onRemovedEverythingCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        // stop the progress indicator
        mView.hideProgress();

        // inform the user that the conflict has been solved
        mView.onReLoginConflictSolved();
    }

}
