/*
 * Immutable appointment value created through the AutoValue-generated builder, with a name, note,
 * category, date and the list of presence entries that belong to it. The companion builder()
 * presets the entries to an empty list, so an appointment can be built before any entries exist.
 * To change an appointment, call toBuilder(), set the new values and build a new instance.
 * Appointments sort by date only.
 */
package com.ixvivik.presence.domain.model

import com.google.auto.value.AutoValue
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

@AutoValue
abstract class AppointmentDomainEntity : BaseDM<AppointmentDomainEntity.Builder, AppointmentDomainEntity>, Comparable<AppointmentDomainEntity> {

    abstract override fun getId(): String

    abstract val name: String
    abstract val note: String
    abstract val category: String
    abstract val entries: List<EntryDomainEntity>
    abstract val date: LocalDate
    abstract override fun toBuilder(): Builder

    /**
     * Orders appointments by date, earliest first. Two different appointments on the same day
     * compare as 0 even though the generated equals() still tells them apart.
     */
    override fun compareTo(other: AppointmentDomainEntity): Int {
        return date.compareTo(other.date)
    }

    @AutoValue.Builder
    abstract class Builder : BaseDM.BaseDomainBuilder<Builder, AppointmentDomainEntity> {
        abstract fun id(value: String): Builder

        abstract fun name(value: String): Builder
        abstract fun note(value: String): Builder

        abstract fun category(value: String): Builder
        abstract fun entries(value: List<@JvmSuppressWildcards EntryDomainEntity>): Builder
        abstract fun date(value: LocalDate): Builder

        abstract override fun modifiedAt(value: Instant): Builder

        abstract override fun createdAt(value: Instant): Builder

        abstract override fun build(): AppointmentDomainEntity
    }

    companion object {

        fun builder(): Builder {
            // An AutoValue builder throws in build() when a non-null property was never set, so
            // presetting entries lets callers leave them out.
            return AutoValue_AppointmentDomainEntity.Builder()
                    .entries(ArrayList())
        }
    }
}
