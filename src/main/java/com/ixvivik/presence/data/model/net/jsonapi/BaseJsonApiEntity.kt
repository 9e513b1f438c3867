package com.ixvivik.presence.data.model.net.jsonapi

import com.squareup.moshi.Json
import moe.banana.jsonapi2.Resource
import org.threeten.bp.OffsetDateTime

/**
 * Base of the JSON:API resources; each one converts itself into its REST entity.
 */
internal abstract class BaseJsonApiEntity<REST_ENTITY> : Resource() {

    /**
     * Both timestamps are lateinit, so every subclass's toRest throws unless the payload carries
     * them.
     */
    @field:Json(name = "created_at")
    lateinit var createdAt: OffsetDateTime
    @field:Json(name = "updated_at")
    lateinit var updatedAt: OffsetDateTime

    abstract fun toRest(): REST_ENTITY

}
