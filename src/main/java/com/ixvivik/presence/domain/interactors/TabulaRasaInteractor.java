/*
 * Interactor contract whose Callback declares a single method with no arguments, signalling that
 * everything was removed.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface TabulaRasaInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onRemovedEverythingCallback();
    }
}
