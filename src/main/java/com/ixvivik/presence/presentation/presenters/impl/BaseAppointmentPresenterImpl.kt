/*
 * Presenter that acts as callback for three interactors: saving and reading the setting that
 * groups persons by tags, and loading group details. Each setting request shows progress and runs
 * a new interactor with this presenter as its callback, and both setting callbacks pass the flag
 * to the view and hide progress. Loaded details are cached in group, which
 * getExistingAppointmentsForDate filters. Until the details callback arrives, or after no details
 * were found, that filter returns an empty result.
 */
package com.ixvivik.presence.presentation.presenters.impl

import com.ixvivik.presence.domain.interactors.GetGroupDetailsInteractor
import com.ixvivik.presence.domain.interactors.GetPersonsGroupedByTagsInteractor
import com.ixvivik.presence.domain.interactors.SetPersonsGroupedByTagsInteractor
import com.ixvivik.presence.domain.interactors.impl.GetGroupDetailsInteractorImpl
import com.ixvivik.presence.domain.interactors.impl.GetPersonsGroupedByTagsInteractorImpl
import com.ixvivik.presence.domain.interactors.impl.SetPersonsGroupedByTagsInteractorImpl
import com.ixvivik.presence.domain.model.AppointmentDomainEntity
import com.ixvivik.presence.domain.model.GroupDomainEntity
import com.ixvivik.presence.presentation.mapper.AppointmentConverter
import com.ixvivik.presence.presentation.presenters.BaseAppointmentPresenter
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity
import com.ixvivik.presence.presentation.ui.BaseView
import org.threeten.bp.LocalDate

internal class BaseAppointmentPresenterImpl(private val view: BaseAppointmentPresenter.View) : AbstractPresenter(),
        BaseAppointmentPresenter, GetPersonsGroupedByTagsInteractor.Callback, SetPersonsGroupedByTagsInteractor.Callback,
        GetGroupDetailsInteractor.Callback {
    /**
     * Null before details load and after noGroupDetailsAvailableCallback.
     */
    var group: GroupDomainEntity? = null

    override fun getView(): BaseView {
        return view
    }

    override fun setGroupedByPersons(groupedByTags: Boolean) {
        view.showProgress()
        SetPersonsGroupedByTagsInteractorImpl(this, groupedByTags).execute()
    }

    override fun loadPersonsGroupedByTags() {
        view.showProgress()
        GetPersonsGroupedByTagsInteractorImpl(this).execute()
    }

    override fun groupTagSettingsPersisted(groupedByTags: Boolean) {
        view.onPersonsGroupedByTagsChanged(groupedByTags)
        view.hideProgress()
    }

    override fun actualGroupingSettings(groupedByTags: Boolean) {
        view.onPersonsGroupedByTagsChanged(groupedByTags)
        view.hideProgress()
    }

    /**
     * No progress is shown for this request. The view hears of it only through onGroupLoaded, and
     * only when details exist.
     */
    override fun getGroupDetails(groupId: String?) {
        GetGroupDetailsInteractorImpl(this, groupId).execute()
    }

    override fun onGroupDetailsAvailableCallback(group: GroupDomainEntity?) {
        this.group = group
        view.onGroupLoaded()
    }

    /**
     * The view is not notified here, so it keeps waiting for onGroupLoaded.
     */
    override fun noGroupDetailsAvailableCallback() {
        this.group = null
    }

    override fun getExistingAppointmentsForDate(localDate: LocalDate?): List<AppointmentViewEntity>? {
        val existingAppointments = group?.appointments ?: listOf()
        val finalAppointmentsList = mutableListOf<AppointmentDomainEntity>()
        existingAppointments.forEach {
            // Only the calendar date is compared, so all appointments on the same day match.
            if (it.date.isEqual(localDate)) {
                finalAppointmentsList.add(it)
            }
        }

        // With no group cached, this converts an empty list.
        return AppointmentConverter.toViewModel(finalAppointmentsList)
    }

}
