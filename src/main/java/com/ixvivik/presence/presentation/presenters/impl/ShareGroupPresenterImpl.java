/*
 * Presenter for sharing a group. sendInvitation shows progress and starts a
 * SendInvitationInteractorImpl with the group id, recipient email and message, with this presenter
 * as its callback. Each of the three result callbacks first checks that the fragment is still
 * attached. It then hides progress and forwards its outcome to the matching view method.
 */
package com.ixvivik.presence.presentation.presenters.impl;

import com.ixvivik.presence.domain.interactors.SendInvitationInteractor;
import com.ixvivik.presence.domain.interactors.impl.SendInvitationInteractorImpl;
import com.ixvivik.presence.presentation.presenters.ShareGroupPresenter;
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

/**
 * Sends a group invitation by email and hands its outcome to the share sheet.
 */
public class ShareGroupPresenterImpl extends AbstractPresenter implements ShareGroupPresenter,
        SendInvitationInteractor.Callback {

    private final ShareGroupPresenter.View mView;

    public ShareGroupPresenterImpl(ShareGroupPresenter.View view) {
        mView = view;
    }

    @Override
    protected BaseView getView() {
        return mView;
    }

    @Override
    public void sendInvitation(String groupId, String sharedWithUserEmail, String invitationMessage) {
        mView.showProgress();
        new SendInvitationInteractorImpl(this, groupId, sharedWithUserEmail, invitationMessage).execute();
    }

    @Override
    public void onInvitationSentCallback() {
        // Returns early when the fragment is no longer on an activity, so a late callback never
        // updates a detached view.
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onInvitationSent();
    }

    @Override
    public void onInvitationSentErrorCallback() {
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onInvitationSentError();
    }

    @Override
    public void onGroupUnknownInBackend() {
        if (!mView.fragmentAddedOnActivity())
            return;

        mView.hideProgress();
        mView.onGroupUnknownInBackend();
    }
}
