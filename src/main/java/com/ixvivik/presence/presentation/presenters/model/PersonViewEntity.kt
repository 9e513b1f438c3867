/*
 * Immutable person snapshot for display, with its implementation and builder generated by
 * AutoValue. It carries attendance statistics, formats the last attendance date on request and
 * sorts people by name. New instances start from builder(), which presets the counters, and
 * existing ones are changed through toBuilder().
 */
package com.ixvivik.presence.presentation.presenters.model

import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.google.auto.value.AutoValue
import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

/**
 * ViewEntity for one person.
 */
@AutoValue
abstract class PersonViewEntity : Parcelable, Comparable<PersonViewEntity> {

    abstract fun getId(): String?

    abstract fun getName(): String?

    abstract fun getJoinedAt(): LocalDate?

    abstract fun getLeftAt(): LocalDate?

    abstract fun getNote(): String?

    abstract fun getTag(): TagViewEntity?

    abstract fun getLastTimePresentInGroup(): LocalDate?

    @Nullable
    fun formatLastTimePresentInGroup(formatStyle: FormatStyle?): String? {
        // Read once into a local so the null check and the format call see the same value.
        val lastTimePresentInGroup = getLastTimePresentInGroup()
        // Returns an empty string, not null, when either the style or the date is missing.
        return if (formatStyle != null && lastTimePresentInGroup != null) {
            LocalDateToDateFormat.format(formatStyle, lastTimePresentInGroup)
        } else {
            ""
        }
    }

    abstract fun getPresenceInGroupCnt(): Int

    abstract fun getPercentageAttendanceInGroup(): Float

    /**
     * Orders by name case-insensitively and puts entities without a name before named ones, e.g. a
     * null name, then "anna", then "Bob".
     */
    override fun compareTo(other: PersonViewEntity): Int {
        return if (getName() == null && other.getName() == null) {
            0
        } else if (getName() == null && other.getName() != null) {
            -1
        } else if (getName() != null && other.getName() == null) {
            1
        } else {
            getName()!!.compareTo(other.getName()!!, true)
        }
    }

    /**
     * Returns a PersonViewEntity.Builder prefilled with default values: presenceInGroupCnt(0) and percentageAttendanceInGroup(0.0f).
     *
     * @return Builder
     */
    companion object {
        @NonNull
        fun builder(): Builder? {
            // Presets the Int and Float counters, which the generated builder requires before
            // build(), so callers need not set them.
            return `$AutoValue_PersonViewEntity`.Builder()
                    .presenceInGroupCnt(0)
                    .percentageAttendanceInGroup(0.0f)
        }
    }

    @AutoValue.Builder
    abstract class Builder {
        abstract fun id(value: String?): Builder?
        abstract fun name(value: String?): Builder?
        abstract fun joinedAt(value: LocalDate?): Builder?
        abstract fun note(value: String?): Builder?
        abstract fun tag(value: TagViewEntity?): Builder?
        abstract fun lastTimePresentInGroup(value: LocalDate?): Builder?
        abstract fun presenceInGroupCnt(value: Int): Builder
        abstract fun percentageAttendanceInGroup(value: Float): Builder?
        abstract fun leftAt(value: LocalDate?): Builder?
        abstract fun build(): PersonViewEntity?
    }

    /**
     * Copies every current property into a new builder, so one field can be changed without
     * setting the rest again.
     */
    @NonNull
    abstract fun toBuilder(): PersonViewEntity.Builder?
}
