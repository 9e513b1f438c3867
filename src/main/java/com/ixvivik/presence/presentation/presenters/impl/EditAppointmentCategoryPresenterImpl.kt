/*
 * Presenter that runs two repository-backed interactors and passes their results to the view.
 * Loading categories shows progress, which onAppointmentCategoriesLoaded hides. Updating a
 * category shows no progress and ends in onCategoryUpdated. Each request creates a new interactor
 * with this presenter as its callback and the same repository.
 */
package com.ixvivik.presence.presentation.presenters.impl

import com.ixvivik.presence.domain.interactors.EditAppointmentCategoryInteractor
import com.ixvivik.presence.domain.interactors.GetAllAppointmentCategoriesOfGroupInteractor
import com.ixvivik.presence.domain.interactors.impl.EditAppointmentCategoryInteractorImpl
import com.ixvivik.presence.domain.interactors.impl.GetAllAppointmentCategoriesOfGroupInteractorImpl
import com.ixvivik.presence.domain.repository.Repository
import com.ixvivik.presence.presentation.presenters.EditAppointmentCategoryPresenter
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter
import com.ixvivik.presence.presentation.ui.BaseView

class EditAppointmentCategoryPresenterImpl(private val mView: EditAppointmentCategoryPresenter.View, private val mRepository: Repository)
    : AbstractPresenter(), EditAppointmentCategoryPresenter, EditAppointmentCategoryInteractor.Callback,
        GetAllAppointmentCategoriesOfGroupInteractor.Callback {

    /**
     * The edited appointment's id is not passed on. The view only learns that an update finished.
     */
    override fun onAppointmentCategoryEditedCallback(appointmentId: String) {
        mView.onCategoryUpdated()
    }

    /**
     * groupId is ignored, so the view cannot tell which group's request this answers.
     */
    override fun onAppointmentCategoriesLoaded(groupId: String, appointmentCategories: List<String>) {
        mView.hideProgress()
        mView.onAllAppointmentCategoriesOfGroupLoaded(appointmentCategories)
    }

    override fun updateCategory(appointmentId: String, category: String) {
        // No progress is shown here, which is why the edit callback never hides it.
        EditAppointmentCategoryInteractorImpl(this, mRepository, appointmentId, category).execute()
    }

    override fun loadAppointmentCategoriesForGroup(groupId: String) {
        mView.showProgress()
        GetAllAppointmentCategoriesOfGroupInteractorImpl(this, mRepository, groupId).execute()
    }

    override fun getView(): BaseView {
        return mView
    }
}
