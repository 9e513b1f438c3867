/*
 * Immutable record of one person's presence state at one appointment, built through the AutoValue
 * builder. It points to the appointment by id and to the person both by id and by an optional
 * loaded person object. The synchronization id is taken from that loaded object when it is set.
 */
package com.ixvivik.presence.domain.model

import com.google.auto.value.AutoValue
import org.threeten.bp.Instant

@AutoValue
abstract class EntryDomainEntity : BaseDM<EntryDomainEntity.Builder, EntryDomainEntity> {

    abstract override fun getId(): String
    abstract val appointmentId: String

    abstract val personId: String
    abstract val person: PersonDomainEntity?

    abstract val state: PresenceStateDomainEntity

    abstract val note: String

    abstract override fun toBuilder(): Builder

    /**
     * Only PRESENT counts, so an EXCUSED entry reports false here, the same as an ABSENT one.
     */
    val isPresent: Boolean
        get() = state === PresenceStateDomainEntity.PRESENT

    /**
     * Each state carries the integer written for it in CSV: ABSENT is -1, EXCUSED is 0 and PRESENT
     * is 1.
     */
    enum class PresenceStateDomainEntity constructor(val csvValue: Int) {
        ABSENT(-1),
        PRESENT(1),
        EXCUSED(0)
    }

    /**
     * Prefers the loaded person's id and falls back to personId when person is null. For example,
     * an entry with no person and personId "p1" yields "p1".
     */
    override fun getSynchronizationId(): String = person?.id ?: personId

    @AutoValue.Builder
    abstract class Builder : BaseDM.BaseDomainBuilder<Builder, EntryDomainEntity> {

        abstract fun id(value: String): Builder

        abstract fun appointmentId(value: String): Builder

        abstract fun personId(value: String): Builder

        abstract fun person(value: PersonDomainEntity): Builder

        abstract fun state(value: PresenceStateDomainEntity): Builder

        abstract fun note(value: String): Builder

        abstract override fun modifiedAt(value: Instant): Builder

        abstract override fun createdAt(value: Instant): Builder

        abstract override fun build(): EntryDomainEntity
    }

    companion object {

        /**
         * No defaults are set, so every non-null property must be given before build(). Only
         * person, which is nullable, may be left unset.
         */
        fun builder(): Builder {
            return AutoValue_EntryDomainEntity.Builder()
        }
    }
}
