/*
 * Interactor contract whose Callback reports that group synchronization has finished, with the
 * same signature as SyncDataInteractor's callback.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

import org.threeten.bp.Duration;

public interface SyncGroupInteractor extends Interactor {

    interface Callback extends BaseCallback {
        void onSynchronizationFinishedCallback(Duration duration);
    }
}
