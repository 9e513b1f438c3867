/*
 * Interactor contract whose Callback has one method for when no appointment is found and another
 * that delivers the retrieved appointment entity.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;

public interface GetAppointmentInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onNoAppointmentFoundCallback();

        void onAppointmentRetrievedCallback(AppointmentDomainEntity appointmentDomainEntity);
    }
}
