/*
 * Interactor contract whose Callback receives the deleted appointments as a List of
 * AppointmentDomainEntity objects, so one call can report several deletions.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;

import java.util.List;

public interface DeleteAppointmentsInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onAppointmentsDeletedCallback(List<AppointmentDomainEntity> appointmentDomainEntities);
    }
}
