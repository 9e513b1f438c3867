/*
 * Interactor contract whose Callback has separate methods for a sent invitation, an error while
 * sending, and a group the backend does not know.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface SendInvitationInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onInvitationSentCallback();
        void onInvitationSentErrorCallback();
	    void onGroupUnknownInBackend();
    }
}
