/*
 * Declares the interactor for loading a group's appointment categories, passed to the callback as
 * strings along with the group id.
 */
package com.ixvivik.presence.domain.interactors

import com.ixvivik.presence.domain.interactors.base.BaseCallback
import com.ixvivik.presence.domain.interactors.base.Interactor

interface GetAllAppointmentCategoriesOfGroupInteractor : Interactor {

    interface Callback : BaseCallback {

        fun onAppointmentCategoriesLoaded(groupId: String, appointmentCategories: List<String>)
    }
}
