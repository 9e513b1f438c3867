/*
 * Extends the group-details contract with deleting several appointments and the card events of an
 * appointment list.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;

import java.util.List;

public interface GroupDetailsAppointmentListPresenter extends BaseGroupDetailsPresenter {
    void deleteAppointments(List<String> appointmentIds);

    interface View extends BaseGroupDetailsPresenter.View {
        void onAppointmentCardClicked(int position, AppointmentViewEntity appointmentViewEntity);

        /**
         * Unlike the click callback, it receives only the position.
         */
        void onAppointmentCardLongClicked(int position);

        /**
         * Gets the deleted appointments as view entities, while deleteAppointments takes only
         * their ids.
         */
        void onAppointmentsDeleted(List<AppointmentViewEntity> appointments);
    }
}
