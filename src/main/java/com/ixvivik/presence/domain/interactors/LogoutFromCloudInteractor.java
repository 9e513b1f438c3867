/*
 * Interactor contract whose Callback declares a single method with no arguments for a successful
 * logout.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface LogoutFromCloudInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onLogoutSuccessfulCallback();
    }
}
