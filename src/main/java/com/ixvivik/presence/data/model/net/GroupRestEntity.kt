/*
 * A group as exchanged with the server. It holds a title sent under the JSON key name, a note,
 * nullable sharing and ownership flags, and its nested persons and appointments, each of them a
 * full REST entity. Like the other entities, it is an AutoValue value with a generated Moshi
 * adapter. Its Builder narrows the base builder's return types, and builder() and toBuilder() are
 * the only ways to create or copy a group.
 */
package com.ixvivik.presence.data.model.net

import com.google.auto.value.AutoValue
import com.google.common.collect.ImmutableList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.OffsetDateTime

@AutoValue
@JsonClass(generateAdapter = true, generator = "avm")
abstract class GroupRestEntity : BaseRestEntity<GroupRestEntity.Builder, GroupRestEntity> {
    abstract override val id: String
    abstract val note: String?

    @Json(name = "is_shared")
    abstract fun getIsShared(): Boolean?

    @Json(name = "is_owner")
    abstract fun getIsOwner(): Boolean?

    @get:Json(name = "name")
    abstract val title: String

    /**
     * Appointments in turn carry their entries, so one group value holds the whole tree below it.
     */
    @Json(name = "persons")
    abstract val persons: ImmutableList<PersonRestEntity>

    @Json(name = "appointments")
    abstract val appointments: ImmutableList<AppointmentRestEntity>

    abstract override fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder : BaseRestEntity.BaseRestBuilder<Builder, GroupRestEntity> {
        abstract override fun id(value: String): Builder
        abstract override fun createdAt(value: OffsetDateTime): Builder
        abstract override fun modifiedAt(value: OffsetDateTime): Builder
        abstract fun title(value: String): Builder
        /**
         * Both flags accept null, so build() succeeds when the server omits them.
         */
        abstract fun isShared(value: Boolean?): Builder
        abstract fun isOwner(value: Boolean?): Builder
        abstract fun note(value: String?): Builder
        abstract fun persons(value: ImmutableList<PersonRestEntity>): Builder
        abstract fun appointments(value: ImmutableList<AppointmentRestEntity>): Builder

        abstract override fun build(): GroupRestEntity
    }

    companion object {
        fun builder(): Builder = AutoValue_GroupRestEntity.Builder()
    }
}
