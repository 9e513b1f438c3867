/*
 * Declares the interactor for changing an appointment's category, whose callback gets the edited
 * appointment's id on success.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor

interface EditAppointmentCategoryInteractor : Interactor {

    interface Callback : BaseCallback {

        fun onAppointmentCategoryEditedCallback(appointmentId: String)
    }
}
