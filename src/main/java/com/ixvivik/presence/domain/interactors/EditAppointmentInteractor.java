/*
 * Interactor contract whose Callback receives the appointment after it was updated, as a single
 * AppointmentDomainEntity.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;

public interface EditAppointmentInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onAppointmentUpdatedCallback(AppointmentDomainEntity appointmentDomainEntity);
    }
}
