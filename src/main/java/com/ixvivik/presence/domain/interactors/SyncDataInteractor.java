/*
 * Interactor contract whose Callback reports that data synchronization has finished, passing a
 * threetenbp Duration value.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

import org.threeten.bp.Duration;

public interface SyncDataInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onSynchronizationFinishedCallback(Duration duration);
    }
}
