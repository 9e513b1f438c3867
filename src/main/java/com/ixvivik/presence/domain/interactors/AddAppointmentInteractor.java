/*
 * Interactor contract whose Callback reports an appointment added to a group, passing the group,
 * the date as a threetenbp LocalDate, and the note.
 */
package com.ixvivik.presence.domain.interactors;

import com.ixvivik.presence.domain.interactors.base.BaseCallback;
import com.ixvivik.presence.domain.interactors.base.Interactor;
import com.ixvivik.presence.domain.model.GroupDomainEntity;

import org.threeten.bp.LocalDate;

public interface AddAppointmentInteractor extends Interactor {
    interface Callback extends BaseCallback {
        void onAppointmentAddedCallback(GroupDomainEntity group, LocalDate appointmentDate, String note);
    }
}
