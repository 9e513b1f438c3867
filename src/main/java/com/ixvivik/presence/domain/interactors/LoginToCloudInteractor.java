/*
 * Interactor contract whose Callback has three login outcomes: success with the email used,
 * failure, and a conflict with the last user.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface LoginToCloudInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onLoginSuccessfulCallback(String email);

        void onLoginFailedCallback();

        void onLoginConflictWithLastUserCallback();
    }
}
