/*
 * Presenter for logout on the settings screen. doLogout shows progress and starts a
 * LogoutFromCloudInteractorImpl with this presenter as its callback. The success callback then
 * hides progress and tells the view.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.LogoutFromCloudInteractor;
import com.ixvivik.presence.domain.interactors.impl.LogoutFromCloudInteractorImpl;
import com.ixvivik.presence.presentation.presenters.SettingsPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

/**
 * Logs the user out of the cloud and tells the settings screen when it is done.
 */
public class SettingsPresenterImpl extends AbstractPresenter implements SettingsPresenter,
        LogoutFromCloudInteractor.Callback {

    private final SettingsPresenter.View mView;

    public SettingsPresenterImpl(SettingsPresenter.View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void doLogout() {
        mView.showProgress();
        new LogoutFromCloudInteractorImpl(this).execute();
    }

    @Override
    public void onLogoutSuccessfulCallback() {
        // The callback can arrive after the fragment has left its activity. In that case the view
        // is not touched, and the progress indicator is not hidden.
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onLogoutSuccessful();
    }
}
