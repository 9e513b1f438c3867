/*
 * One person's presence entry for an appointment, held as an AutoValue value with a generated
 * Moshi adapter. The presence is stored as the raw text of the presence key. presenceState reads
 * that text back through getByName, and the builder's presenceState writes an enum name back as
 * the same text.
 */
package com.ixvivik.presence.data.model.net

import com.google.auto.value.AutoValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.apache.commons.lang3.StringUtils
import org.threeten.bp.OffsetDateTime

@AutoValue
@JsonClass(generateAdapter = true, generator = "avm")
abstract class EntryRestEntity : BaseRestEntity<EntryRestEntity.Builder, EntryRestEntity> {
    /**
     * Synchronisation keys an entry by its person instead of the entry id that the base default
     * uses.
     */
    override val synchronizationId: String
        get() = personId

    abstract override val id: String

    @get:Json(name = "person_id")
    abstract val personId: String

    @get:Json(name = "appointment_id")
    abstract val appointmentId: String

    @get:Json(name = "presence")
    abstract val presenceRaw: String

    abstract val note: String?

    open val presenceState: PresenceStateRest
        get() = PresenceStateRest.getByName(presenceRaw)

    abstract override fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder : BaseRestEntity.BaseRestBuilder<Builder, EntryRestEntity> {
        abstract override fun id(value: String): Builder

        abstract fun personId(value: String): Builder

        abstract fun appointmentId(values: String): Builder

        abstract fun presenceRaw(value: String): Builder

        abstract override fun modifiedAt(value: OffsetDateTime): Builder

        abstract override fun createdAt(value: OffsetDateTime): Builder

        fun presenceState(state: PresenceStateRest): Builder = presenceRaw(state.name)

        abstract fun note(value: String?): Builder

        abstract override fun build(): EntryRestEntity
    }

    enum class PresenceStateRest {
        ABSENT,
        PRESENT,
        EXCUSED;


        companion object {
            /**
             * Names match without regard to case, so "present" gives PRESENT. Null, empty or
             * unknown text falls back to ABSENT instead of failing.
             */
            fun getByName(name: String?): PresenceStateRest {
                return values().firstOrNull { StringUtils.equalsIgnoreCase(it.name, name) } ?: ABSENT
            }
        }
    }

    companion object {
        /**
         * Starts the raw presence at ABSENT, so build() succeeds even when a caller never sets a
         * presence.
         */
        fun builder(): Builder = AutoValue_EntryRestEntity.Builder()
                .presenceState(PresenceStateRest.ABSENT)
    }
}
