/*
 * Holds one appointment's date, name, note, category and attendance entries as an immutable
 * AutoValue type that is Parcelable and sortable, built through its Builder. The formatted dates,
 * the count of present entries and the primary flag are worked out again on each read rather than
 * stored.
 */
package com.ixvivik.presence.presentation.presenters.model

import android.os.Parcelable
import com.ixvivik.presence.presentation.presenters.model.compare.AppointmentDateSortComparator
import com.ixvivik.presence.presentation.presenters.model.compare.AppointmentSortType
import com.google.auto.value.AutoValue
import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

@AutoValue
abstract class AppointmentViewEntity : Parcelable, Comparable<AppointmentViewEntity> {

    abstract val id: String

    abstract val date: LocalDate

    abstract val name: String

    abstract val note: String

    abstract val category: String

    abstract val entries: List<EntryViewEntity>

    val fullAppointmentDateToHuman: String
        get() = LocalDateToDateFormat.format(FormatStyle.FULL, date)

    val mediumAppointmentDateToHuman: String
        get() = LocalDateToDateFormat.format(FormatStyle.MEDIUM, date)

    /**
     * Counts only entries whose state is PRESENT, so entries PRESENT, ABSENT, PRESENT give 2.
     */
    val presenceInAppointmentCnt: Int
        get() = entries.filter { it.state == PresenceStateViewEntity.PRESENT }.size

    /**
     * True for today and any earlier day and false from tomorrow on, because the date must fall
     * before tomorrow; the result depends on the device clock at the moment of reading.
     */
    val isPrimaryAppointment: Boolean
        get() = date.isBefore(LocalDate.now().plusDays(1L))

    override fun compareTo(other: AppointmentViewEntity): Int {
        return AppointmentDateSortComparator(AppointmentSortType.DATE).compare(this, other)
    }

    abstract fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder {

        abstract fun id(value: String): Builder

        abstract fun date(value: LocalDate): Builder

        abstract fun name(value: String): Builder

        abstract fun note(value: String): Builder

        abstract fun category(value: String): Builder

        abstract fun entries(value: List<@JvmSuppressWildcards EntryViewEntity>): Builder

        abstract fun build(): AppointmentViewEntity

    }

    companion object {

        fun builder(): Builder {
            return `$AutoValue_AppointmentViewEntity`.Builder()
        }

    }

}
