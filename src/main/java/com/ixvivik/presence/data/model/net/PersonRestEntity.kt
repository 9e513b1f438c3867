/*
 * Immutable person record decoded from JSON, with a builder for creating and copying values. The
 * abstract properties and builder setters are implemented by generated AutoValue code, reached
 * through builder() and toBuilder().
 */
package com.ixvivik.presence.data.model.net

import com.google.auto.value.AutoValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

/**
 * Entity model of a person for JSON deserialization.
 */
@AutoValue
@JsonClass(generateAdapter = true, generator = "avm")
abstract class PersonRestEntity : BaseRestEntity<PersonRestEntity.Builder, PersonRestEntity> {

    abstract override val id: String
    abstract val name: String
    /**
     * Nullable, so a record without a tag or note still builds; the same holds for joinedAt and
     * leftAt.
     */
    abstract val tag: String?
    abstract val note: String?

    @Json(name = "joined_at")
    abstract val joinedAt: LocalDate?

    @Json(name = "left_at")
    abstract val leftAt: LocalDate?

    abstract override fun toBuilder(): Builder

    /**
     * AutoValue builders reject build() while name or id is unset; the nullable properties may be
     * left out.
     */
    @AutoValue.Builder
    abstract class Builder : BaseRestEntity.BaseRestBuilder<Builder, PersonRestEntity> {

        abstract override fun id(value: String): Builder

        abstract override fun createdAt(value: OffsetDateTime): Builder

        abstract override fun modifiedAt(value: OffsetDateTime): Builder

        abstract fun name(value: String): Builder

        abstract fun tag(value: String?): Builder

        abstract fun note(value: String?): Builder

        abstract fun joinedAt(value: LocalDate?): Builder

        abstract fun leftAt(value: LocalDate?): Builder

        abstract override fun build(): PersonRestEntity
    }

    companion object {

        fun builder(): Builder = AutoValue_PersonRestEntity.Builder()
    }
}
