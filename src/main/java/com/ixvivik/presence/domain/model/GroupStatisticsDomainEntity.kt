/*
 * Holds read-only attendance statistics for a group as an AutoValue value class: counts, averages
 * per appointment and per person, and the dates of the best and worst attended appointments.
 * Instances come only from builder() or toBuilder(), and AutoValue derives equals, hashCode and
 * toString from the ten properties.
 */
package com.ixvivik.presence.domain.model

import com.google.auto.value.AutoValue
import org.threeten.bp.LocalDate

@AutoValue
abstract class GroupStatisticsDomainEntity {

    abstract val appointmentCnt: Int
    abstract val personCnt: Int

    abstract val avgAttendancePerAppointment: Float
    abstract val avgPercentageAttendancePerAppointment: Float

    abstract val avgAttendancePerPerson: Float
    abstract val avgPercentageAttendancePerPerson: Float

    abstract val bestAttendedAppointments: Collection<LocalDate>
    abstract val bestAttendedAppointmentCnt: Int

    abstract val worstAttendedAppointments: Collection<LocalDate>
    abstract val worstAttendedAppointmentCnt: Int

    /**
     * Returns a builder preloaded with this instance's values, so a copy can change single fields
     * while the original stays unchanged.
     */
    abstract fun toBuilder(): Builder

    companion object {
        /**
         * Presets all ten properties to zero or an empty list, so build() succeeds even when a
         * caller sets only some fields; without these defaults, AutoValue's build() throws for any
         * unset property.
         */
        fun builder(): Builder {
            return AutoValue_GroupStatisticsDomainEntity.Builder()
                .appointmentCnt(0)
                .personCnt(0)
                .avgAttendancePerAppointment(0f)
                .avgPercentageAttendancePerAppointment(0f)
                .avgAttendancePerPerson(0f)
                .avgPercentageAttendancePerPerson(0f)
                .bestAttendedAppointments(listOf())
                .bestAttendedAppointmentCnt(0)
                .worstAttendedAppointments(listOf())
                .worstAttendedAppointmentCnt(0)
        }
    }

    @AutoValue.Builder
    abstract class Builder {
        abstract fun appointmentCnt(appointmentCnt: Int): Builder
        abstract fun personCnt(personCnt: Int): Builder
        abstract fun avgAttendancePerAppointment(value: Float): Builder
        abstract fun avgPercentageAttendancePerAppointment(value: Float): Builder
        abstract fun avgAttendancePerPerson(value: Float): Builder
        abstract fun avgPercentageAttendancePerPerson(value: Float): Builder
        abstract fun bestAttendedAppointments(value: Collection<LocalDate>): Builder
        abstract fun bestAttendedAppointmentCnt(value: Int): Builder
        abstract fun worstAttendedAppointments(value: Collection<LocalDate>): Builder
        abstract fun worstAttendedAppointmentCnt(value: Int): Builder

        abstract fun build(): GroupStatisticsDomainEntity
    }
}
