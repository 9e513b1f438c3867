/*
 * An appointment as exchanged with the server. It holds a date, an optional name, note and
 * category, and its list of entries. It is an AutoValue value with a generated Moshi adapter. The
 * created_at and updated_at fields come from the JSON names declared on BaseRestEntity.
 */
package com.ixvivik.presence.data.model.net

import com.google.auto.value.AutoValue
import com.google.common.collect.ImmutableList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

@AutoValue
@JsonClass(generateAdapter = true, generator = "avm")
abstract class AppointmentRestEntity : BaseRestEntity<AppointmentRestEntity.Builder, AppointmentRestEntity> {
    abstract override val id: String
    abstract val name: String?
    abstract val note: String?
    abstract val date: LocalDate
    abstract val category: String?

    @Json(name = "entries")
    abstract val entries: ImmutableList<EntryRestEntity>

    /**
     * Narrows the base return type so a copy can be changed with date, entries and the other
     * appointment setters without a cast.
     */
    abstract override fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder : BaseRestEntity.BaseRestBuilder<Builder, AppointmentRestEntity> {
        abstract override fun id(value: String): Builder
        abstract override fun createdAt(value: OffsetDateTime): Builder
        abstract override fun modifiedAt(value: OffsetDateTime): Builder
        abstract fun entries(value: ImmutableList<EntryRestEntity>): Builder
        abstract fun name(value: String?): Builder
        abstract fun date(value: LocalDate): Builder
        abstract fun category(value: String?): Builder
        abstract fun note(value: String?): Builder

        abstract override fun build(): AppointmentRestEntity
    }

    companion object {
        fun builder(): Builder = AutoValue_AppointmentRestEntity.Builder()
    }
}
