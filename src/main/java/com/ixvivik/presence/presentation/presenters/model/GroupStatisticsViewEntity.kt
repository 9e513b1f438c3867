/*
 * Immutable AutoValue set of a group's attendance figures: counts as display strings, averages as
 * floats, and the dates of the best and worst attended appointments with their counts. It only
 * stores values computed elsewhere. builder() prefills every property with zero or an empty list,
 * so a caller can set only the figures it has and still build.
 */
package com.ixvivik.presence.presentation.presenters.model

import com.google.auto.value.AutoValue
import org.threeten.bp.LocalDate

@AutoValue
abstract class GroupStatisticsViewEntity {

    /**
     * Kept as a String, so the count arrives already in display form.
     */
    abstract val appointmentCnt: String

    abstract val personCnt: String

    abstract val avgPresencePerAppointment: Float

    abstract val avgPercentagePresencePerAppointment: Float

    abstract val avgPresencePerPerson: Float

    abstract val avgPercentagePresencePerPerson: Float

    /**
     * Can hold several dates when appointments tie; GroupViewEntity shows only the latest of them.
     */
    abstract val bestAttendedAppointments: Collection<LocalDate>

    abstract val bestAttendedAppointmentCnt: String

    abstract val worstAttendedAppointments: Collection<LocalDate>

    abstract val worstAttendedAppointmentCnt: String

    abstract fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder {

        abstract fun appointmentCnt(value: String): Builder

        abstract fun personCnt(value: String): Builder

        abstract fun avgPresencePerAppointment(value: Float): Builder

        abstract fun avgPercentagePresencePerAppointment(value: Float): Builder

        abstract fun avgPresencePerPerson(value: Float): Builder

        abstract fun avgPercentagePresencePerPerson(value: Float): Builder

        abstract fun bestAttendedAppointments(value: Collection<LocalDate>): Builder

        abstract fun bestAttendedAppointmentCnt(value: String): Builder

        abstract fun worstAttendedAppointments(value: Collection<LocalDate>): Builder

        abstract fun worstAttendedAppointmentCnt(value: String): Builder

        abstract fun build(): GroupStatisticsViewEntity

    }

    companion object {

        /**
         * AutoValue's build() rejects any unset non-null property, so these defaults let an empty
         * group still produce statistics; setters called afterwards replace them.
         */
        fun builder(): Builder {
            return AutoValue_GroupStatisticsViewEntity.Builder()
                        .appointmentCnt("0")
                        .personCnt("0")
                        .avgPresencePerAppointment(0f)
                        .avgPercentagePresencePerAppointment(0f)
                        .avgPresencePerPerson(0f)
                        .avgPercentagePresencePerPerson(0f)
                        .bestAttendedAppointments(listOf())
                        .bestAttendedAppointmentCnt("0")
                        .worstAttendedAppointments(listOf())
                        .worstAttendedAppointmentCnt("0")
        }
    }

}
