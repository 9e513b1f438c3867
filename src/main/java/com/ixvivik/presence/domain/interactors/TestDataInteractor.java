/*
 * Interactor contract whose Callback reports added test data with a group name plus counts of
 * emails and appointments.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;

public interface TestDataInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onTestDataAddedCallback(String groupName, int emailCount, int appointmentCount);
    }
}
