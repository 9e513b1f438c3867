/*
 * Declares the contract for inviting another user by email to a shared group.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.ui.BaseView;

public interface ShareGroupPresenter extends BasePresenter {

    void sendInvitation(String groupId, String sharedWithUserEmail, String invitationMessage);

    interface View extends BaseView {
        void onInvitationSent();

        void onInvitationSentError();

        /**
         * A separate outcome from onInvitationSentError, for a group the backend does not know.
         */
        void onGroupUnknownInBackend();
    }
}
