/*
 * Contract for the appointment-category screen: the presenter loads the category names used in a
 * group and changes one appointment's category, and the View receives each result through its own
 * callback.
 */
package com.ixvivik.presence.presentation.presenters

import com.ixvivik.presence.presentation.presenters.base.BasePresenter
import com.ixvivik.presence.presentation.ui.BaseView

interface EditAppointmentCategoryPresenter : BasePresenter {

    fun loadAppointmentCategoriesForGroup(groupId: String)

    fun updateCategory(appointmentId: String, category: String)

    interface View : BaseView {

        fun onCategoryUpdated()

        fun onAllAppointmentCategoriesOfGroupLoaded(groupCategories: List<String>)

    }

}
