/*
 * Immutable group holding its title, note, member persons, appointments, ownership and sharing
 * flags and statistics, built through the AutoValue builder. The companion builder() presets the
 * lists, the flags and the statistics, so callers only need to supply the id, title, note and
 * timestamps. To change a group, call toBuilder() and build a new copy.
 */
package com.ixvivik.presence.domain.model

import com.google.auto.value.AutoValue
import org.threeten.bp.Instant

@AutoValue
abstract class GroupDomainEntity : BaseDM<GroupDomainEntity.Builder, GroupDomainEntity> {

    abstract override fun getId(): String
    abstract val title: String
    abstract val note: String
    abstract val persons: List<PersonDomainEntity>
    abstract val appointments: List<AppointmentDomainEntity>
    /**
     * The builder sets these two flags through owner() and shared(), not through setters named
     * after the properties.
     */
    abstract val isOwner: Boolean
    abstract val isShared: Boolean
    abstract val groupStatistics: GroupStatisticsDomainEntity

    abstract override fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder : BaseDM.BaseDomainBuilder<Builder, GroupDomainEntity> {

        abstract fun id(value: String): Builder

        abstract fun title(value: String): Builder

        abstract fun note(value: String): Builder

        abstract fun persons(value: List<@JvmSuppressWildcards PersonDomainEntity>): Builder

        abstract fun appointments(value: List<@JvmSuppressWildcards AppointmentDomainEntity>): Builder

        abstract fun owner(value: Boolean): Builder

        abstract fun shared(value: Boolean): Builder

        abstract fun groupStatistics(value: GroupStatisticsDomainEntity): Builder

        abstract override fun modifiedAt(value: Instant): Builder

        abstract override fun createdAt(value: Instant): Builder

        abstract override fun build(): GroupDomainEntity
    }

    companion object {

        /**
         * The defaults are empty person and appointment lists, owner true, shared false, and
         * statistics from a statistics builder with nothing set on it. Any of these can be
         * overridden before build().
         */
        fun builder(): Builder {
            return AutoValue_GroupDomainEntity.Builder()
                    .persons(ArrayList())
                    .appointments(ArrayList())
                    .owner(true)
                    .shared(false)
                    .groupStatistics(GroupStatisticsDomainEntity.builder().build())
        }
    }
}
