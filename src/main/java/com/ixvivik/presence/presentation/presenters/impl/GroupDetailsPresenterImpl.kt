/*
 * Loads a group's details through an interactor and caches them in group.
 * getExistingAppointmentsForToday filters the cached appointments to those on the device's current
 * date and converts them to view entities. The view is not told when details arrive, so callers
 * must query after loading has finished. Before that, or when no details exist, the result is
 * empty.
 */
package com.ixvivik.presence.presentation.presenters.impl

import com.ixvivik.presence.domain.interactors.GetGroupDetailsInteractor
import com.ixvivik.presence.domain.interactors.impl.GetGroupDetailsInteractorImpl
import com.ixvivik.presence.domain.model.AppointmentDomainEntity
import com.ixvivik.presence.domain.model.GroupDomainEntity
import com.ixvivik.presence.presentation.mapper.AppointmentConverter
import com.ixvivik.presence.presentation.presenters.GroupDetailsPresenter
import com.ixvivik.presence.presentation.presenters.base.AbstractPresenter
import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity
import com.ixvivik.presence.presentation.ui.BaseView
import org.threeten.bp.LocalDate

internal class GroupDetailsPresenterImpl(private val view: BaseView) : AbstractPresenter(), GroupDetailsPresenter, GetGroupDetailsInteractor.Callback {

    var group: GroupDomainEntity? = null

    override fun getView(): BaseView {
        return view
    }

    override fun getGroupDetails(groupId: String) {
        GetGroupDetailsInteractorImpl(this, groupId).execute()
    }

    /**
     * Only caches the group. No view callback follows.
     */
    override fun onGroupDetailsAvailableCallback(group: GroupDomainEntity?) {
        this.group = group
    }

    override fun noGroupDetailsAvailableCallback() {
        this.group = null
    }

    /**
     * The return type is non-null, narrower than the interface's nullable one, and is an empty
     * list when nothing matches.
     */
    override fun getExistingAppointmentsForToday(): List<AppointmentViewEntity> {
        val existingAppointments = group?.appointments ?: listOf()

        // Read on each call from the system clock in the default time zone, so the result changes
        // after midnight.
        val today = LocalDate.now()
        val finalAppointmentsList = mutableListOf<AppointmentDomainEntity>()
        existingAppointments.forEach {
            if (it.date.isEqual(today)) {
                finalAppointmentsList.add(it)
            }
        }

        return AppointmentConverter.toViewModel(finalAppointmentsList)
    }

}
