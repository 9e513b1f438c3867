/*
 * Interactor contract whose Callback signals that identifier generation has finished, without
 * passing any data back.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface GenerateNewEntityIdentifiersInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onNewIdentifiersGeneratedCallback();
    }
}
