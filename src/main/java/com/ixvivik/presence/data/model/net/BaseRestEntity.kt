/*
 * Common contract for server entities: an id, creation and update times under their JSON names,
 * and a typed builder pair.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.Json

import org.threeten.bp.OffsetDateTime

interface BaseRestEntity<BUILDER, ENTITY> {

    val id: String

    @get:Json(name = "updated_at")
    val modifiedAt: OffsetDateTime

    @get:Json(name = "created_at")
    val createdAt: OffsetDateTime

    /**
     * Defaults to id; an implementation can override it to key synchronisation on another field.
     */
    val synchronizationId: String
        get() = id

    fun toBuilder(): BaseRestBuilder<BUILDER, ENTITY>

    interface BaseRestBuilder<BUILDER, ENTITY> {
        fun id(value: String): BUILDER
        fun modifiedAt(value: OffsetDateTime): BUILDER
        fun createdAt(value: OffsetDateTime): BUILDER
        fun build(): ENTITY
    }

}
