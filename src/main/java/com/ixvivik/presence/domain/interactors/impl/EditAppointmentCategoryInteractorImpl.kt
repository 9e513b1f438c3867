/*
 * Changes the category of one appointment. run loads the appointment from the repository, rebuilds
 * it with the new category and writes it back, then reports success to the callback on the main
 * thread. If the id is not found, it logs a warning and reports a generic error.
 */
package com.ixvivik.presence.domain.interactors.impl

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle
import com.ixvivik.presence.domain.interactors.EditAppointmentCategoryInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor
import com.ixvivik.presence.domain.repository.Repository
import timber.log.Timber

class EditAppointmentCategoryInteractorImpl(private val callback: EditAppointmentCategoryInteractor.Callback,
                                            private val repository: Repository,
                                            private val appointmentId: String,
                                            private val appointmentCategory: String) : AbstractInteractor(callback), EditAppointmentCategoryInteractor  {

    override fun run() {
        val appointmentDomainEntity = repository.getAppointment(appointmentId)

        if (appointmentDomainEntity != null) {
            // The entity passed to update is a builder copy in which only the category is
            // replaced.
            val appointmentWithNewCategoryEntity = appointmentDomainEntity.toBuilder().category(appointmentCategory).build()
            repository.update(appointmentWithNewCategoryEntity)
            mMainThread.post { callback.onAppointmentCategoryEditedCallback(appointmentId) }
        } else {
            Timber.w("Appointment not found!")
            mMainThread.post { mCallback.onError(DefaultErrorBundle()) }
        }
    }
}
