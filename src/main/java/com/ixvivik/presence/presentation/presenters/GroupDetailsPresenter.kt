/*
 * Adds a query for the loaded group's appointments that fall on today's date.
 */
package com.ixvivik.presence.presentation.presenters

import com.ixvivik.presence.presentation.presenters.model.AppointmentViewEntity

interface GroupDetailsPresenter : BaseGroupDetailsPresenter {

    fun getExistingAppointmentsForToday(): List<AppointmentViewEntity>?

}
