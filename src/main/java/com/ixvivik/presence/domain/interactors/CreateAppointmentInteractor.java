/*
 * Interactor contract whose Callback has two outcome methods: one signals readiness for a new
 * appointment, the other passes the appointments already found on the same day.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;

import java.util.Collection;

public interface CreateAppointmentInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onReadyForNewAppointment();

        void onAppointmentsAtSameDayDetected(Collection<AppointmentDomainEntity> appointmentDomainEntities);
    }
}
