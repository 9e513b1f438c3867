/*
 * Interactor contract whose Callback reports a successful or a failed sign-up.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface SignUpUserInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onSignUpSuccessfulCallback();

        /**
         * A failure carries six separate booleans, so several conditions can be reported in one
         * call.
         */
        void onSignUpFailedCallback(boolean hasUserNoFirstName, boolean hasUserNoLastName, boolean hasUserNoEmailAddress, boolean hasUserNoPassword, boolean hasUserAlreadyAccount, boolean hasAcceptedTaC);
    }
}
