/*
 * Declares the contract between a screen that adds an existing appointment to a group and its
 * presenter. Both requests return void, so results do not come back from the calls; the nested
 * View declares the callbacks that carry them.
 */
package com.ixvivik.presence.presentation.presenters;

import com.ixvivik.presence.presentation.presenters.base.BasePresenter;
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity;
import com.ixvivik.presence.presentation.presenters.model.GroupViewEntity;
import com.ixvivik.presence.presentation.ui.BaseView;

import org.threeten.bp.LocalDate;

public interface AddAppointmentPresenter extends BasePresenter {
    void getAppointmentDetails(String appointmentId);

    /**
     * Takes a full view entity rather than an id, so the caller supplies the appointment data
     * itself, along with the target group id.
     */
    void addAppointmentToGroup(AppointmentViewEntity appointmentViewEntity, String groupId);

    interface View extends BaseView {
        void showAppointmentDetails(AppointmentViewEntity appointmentViewEntity);

        /**
         * Reports the group after the add, the appointment's date and its id.
         */
        void onAppointmentAddedToGroup(GroupViewEntity groupViewEntity, LocalDate appointmentDate,
                                       String appointmentId);
    }
}
