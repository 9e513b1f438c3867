/*
 * Collects the distinct appointment categories used in a group and posts them, sorted, to the
 * callback on the main thread. An unknown group id yields a generic error.
 */
package com.ixvivik.presence.domain.interactors.impl

import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle
import com.ixvivik.presence.domain.interactors.GetAllAppointmentCategoriesOfGroupInteractor
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor
import com.ixvivik.presence.domain.repository.Repository

class GetAllAppointmentCategoriesOfGroupInteractorImpl(private val callback: GetAllAppointmentCategoriesOfGroupInteractor.Callback,
                                                       private val repository: Repository,
                                                       private val groupId: String)
    : AbstractInteractor(callback), GetAllAppointmentCategoriesOfGroupInteractor {

    override fun run() {
        val group = repository.getGroupById(groupId)
        if (group == null) {
            mMainThread.post { mCallback.onError(DefaultErrorBundle()) }
        } else {
            // Appointments without a category are skipped, duplicates collapse in the set, and
            // sorting uses natural string order, e.g. ["b", null, "a", "b"] becomes ["a", "b"].
            val appointmentCategories = group.appointments.mapNotNull { it.category }.toSet().sorted()
            mMainThread.post { callback.onAppointmentCategoriesLoaded(groupId, appointmentCategories) }
        }
    }
}
