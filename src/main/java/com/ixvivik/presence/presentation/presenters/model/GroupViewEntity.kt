/*
 * Immutable AutoValue group holding its persons, appointments, precomputed statistics, and
 * ownership and sharing flags. The two format methods turn the statistics' best and worst attended
 * dates into display text through LocalDateToDateFormat. builder() prefills both lists and an
 * all-zero statistics object, so only the id, title, note and the two flags still need to be set
 * before build().
 */
package com.ixvivik.presence.presentation.presenters.model

import com.google.auto.value.AutoValue
import java9.util.stream.StreamSupport
import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

@AutoValue
abstract class GroupViewEntity {

    abstract val id: String

    abstract val title: String

    abstract val note: String

    abstract val persons: List<PersonViewEntity>

    abstract val appointments: List<AppointmentViewEntity>

    abstract val groupStatistics: GroupStatisticsViewEntity

    abstract val isOwner: Boolean

    abstract val isShared: Boolean

    abstract fun toBuilder(): Builder

    /**
     * Returns an empty string when no style is given, an en dash when there is no best attended
     * date, and otherwise the latest of the tied dates in that style; max cannot come up empty
     * because the empty case has already returned.
     */
    fun formatBestAttendedAppointment(formatStyle: FormatStyle?): String {
        if (formatStyle == null) {
            return ""
        }
        return if (groupStatistics.bestAttendedAppointments.isEmpty()) {
            "–"
        } else LocalDateToDateFormat.format(formatStyle,
                StreamSupport.stream<LocalDate>(groupStatistics.bestAttendedAppointments)
                        .max { obj: LocalDate, anotherLocalDate: LocalDate? -> obj.compareTo(anotherLocalDate) }
                        .get())
    }

    /**
     * Follows the same rules as the best attended variant and also picks the latest of the worst
     * attended dates.
     */
    fun formatWorstAttendedAppointment(formatStyle: FormatStyle?): String {
        if (formatStyle == null) {
            return ""
        }
        return if (groupStatistics.worstAttendedAppointments.isEmpty()) {
            "–"
        } else LocalDateToDateFormat.format(formatStyle,
                StreamSupport.stream<LocalDate>(groupStatistics.worstAttendedAppointments)
                        .max { obj: LocalDate, anotherLocalDate: LocalDate? -> obj.compareTo(anotherLocalDate) }
                        .get())
    }

    @AutoValue.Builder
    abstract class Builder {

        abstract fun id(value: String): Builder

        abstract fun title(value: String): Builder

        abstract fun note(value: String): Builder

        abstract fun persons(value: List<@JvmSuppressWildcards PersonViewEntity>): Builder

        abstract fun appointments(value: List<@JvmSuppressWildcards AppointmentViewEntity>): Builder

        abstract fun groupStatistics(value: GroupStatisticsViewEntity): Builder

        /**
         * AutoValue matches this setter and shared to the isOwner and isShared properties without
         * their is prefix.
         */
        abstract fun owner(value: Boolean): Builder

        abstract fun shared(value: Boolean): Builder

        abstract fun build(): GroupViewEntity

    }

    companion object {

        fun builder(): Builder {
            return AutoValue_GroupViewEntity.Builder()
                        .persons(ArrayList())
                        .appointments(ArrayList())
                        .groupStatistics(GroupStatisticsViewEntity.builder()
                                    .build())
        }

    }

}
