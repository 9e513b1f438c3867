/*
 * Immutable AutoValue record of one person's presence state and note at one appointment, carrying
 * the appointment's id and optional date. Entries sort by their person. The builder starts with
 * the state ABSENT, so an entry built without a state is absent.
 */
package com.ixvivik.presence.presentation.presenters.model

import android.os.Parcelable
import com.google.auto.value.AutoValue
import org.threeten.bp.LocalDate

@AutoValue
abstract class EntryViewEntity : Parcelable, Comparable<EntryViewEntity> {

    abstract val id: String

    abstract val appointmentId: String

    abstract val appointmentDate: LocalDate?

    abstract val state: PresenceStateViewEntity

    abstract val note: String?

    abstract val person: PersonViewEntity?

    override fun compareTo(other: EntryViewEntity): Int {
        // Entries with a person come first and follow the person's own ordering; entries without a
        // person sort last and tie with each other.
        val self = this.person
        val otherPerson = other.person
        return if (self != null && otherPerson != null) {
            self.compareTo(otherPerson)
        } else if (self == null && otherPerson == null) {
            0
        } else if (self == null) {
            1
        } else {
            -1
        }
    }

    val isPrimaryEntry: Boolean
        get() {
            // A missing date counts as primary; otherwise the date must be today or earlier, the
            // same rule appointments use.
            val appointmentDate = appointmentDate
            return appointmentDate?.isBefore(LocalDate.now().plusDays(1L)) ?: true
        }

    abstract fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder {

        abstract fun id(value: String): Builder

        abstract fun appointmentId(value: String): Builder

        abstract fun appointmentDate(value: LocalDate?): Builder

        abstract fun state(value: PresenceStateViewEntity): Builder

        abstract fun note(value: String?): Builder

        abstract fun person(value: PersonViewEntity?): Builder

        abstract fun build(): EntryViewEntity

    }

    companion object {

        fun builder(): Builder {
            return `$AutoValue_EntryViewEntity`.Builder()
                        .state(PresenceStateViewEntity.ABSENT)
        }

    }
}
