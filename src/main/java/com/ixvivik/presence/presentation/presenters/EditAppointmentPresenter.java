/*
 * Declares the contract for a screen that shows, edits and deletes one appointment.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import org.threeten.bp.LocalDate;

public interface EditAppointmentPresenter extends BasePresenter {
    /**
     * Takes a person id as well as the appointment id, unlike the add-appointment contract.
     */
    void getAppointmentDetails(String appointmentId, String personId);

    void editAppointment(AppointmentViewEntity appointmentViewEntity);

    void deleteAppointment(String appointmentId);

    interface View extends BaseView {
        void showAppointmentDetails(AppointmentViewEntity appointmentViewEntity);

        void onAppointmentUpdated(AppointmentViewEntity viewEntity);

        /**
         * Gets the group, date and person of the deleted appointment rather than the appointment
         * entity, while deleteAppointment takes only the appointment id.
         */
        void onAppointmentDeleted(String groupId, LocalDate appointmentDate, String personId);
    }
}
