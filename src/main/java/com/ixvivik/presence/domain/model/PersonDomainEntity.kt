/*
 * Models a person in a group as an immutable AutoValue value built through its nested Builder,
 * which also meets the BaseDM builder contract for createdAt and modifiedAt. It carries an id, a
 * name, membership dates and per-group attendance figures, and it orders people by name without
 * regard to case.
 */
package com.ixvivik.presence.domain.model

import com.google.auto.value.AutoValue
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

@AutoValue
abstract class PersonDomainEntity : BaseDM<PersonDomainEntity.Builder, PersonDomainEntity>, Comparable<PersonDomainEntity> {

    abstract val attendanceInGroupCnt: Int
    abstract val percentageAttendanceInGroup: Float
    abstract val tag: String?
    abstract val note: String?

    abstract override fun getId(): String
    abstract val name: String
    abstract val joinedAt: LocalDate?
    abstract val leftAt: LocalDate?

    abstract val lastTimePresentInGroup: LocalDate?

    abstract override fun toBuilder(): Builder

    // Sorted by name, ignoring case
    override fun compareTo(other: PersonDomainEntity): Int {
        // Example: "alice" against "Bob" compares a with b and returns a negative number, so alice
        // sorts first; "Anna" and "anna" compare as 0.
        return this.name.compareTo(other.name, true)
    }

    companion object {
        /**
         * Only the two attendance figures get defaults of 0 here; id and name must still be set
         * before build(), or AutoValue throws.
         */
        fun builder(): Builder {
            return AutoValue_PersonDomainEntity.Builder()
                .attendanceInGroupCnt(0)
                .percentageAttendanceInGroup(0f)
        }
    }

    @AutoValue.Builder
    abstract class Builder : BaseDM.BaseDomainBuilder<Builder, PersonDomainEntity> {
        abstract fun attendanceInGroupCnt(attendanceInGroupCnt: Int): Builder
        abstract fun percentageAttendanceInGroup(percentageAttendanceInGroup: Float): Builder
        abstract fun tag(tag: String?): Builder
        abstract fun note(note: String?): Builder

        abstract fun id(id: String): Builder
        abstract fun name(name: String): Builder
        abstract fun joinedAt(joinedAt: LocalDate?): Builder
        abstract fun leftAt(leftAt: LocalDate?): Builder

        abstract fun lastTimePresentInGroup(lastTimePresentInGroup: LocalDate?): Builder

        abstract override fun createdAt(value: Instant): Builder
        abstract override fun modifiedAt(value: Instant): Builder

        abstract override fun build(): PersonDomainEntity
    }
}
