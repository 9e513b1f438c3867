/*
 * Maps an "entries" JSON:API resource onto an EntryRestEntity using only its own attributes, with
 * the updated timestamp becoming modifiedAt.
 */
package com.ixvivik.presence.data.model.net.jsonapi

import com.ixvivik.presence.data.model.net.EntryRestEntity
import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi

/**
 * Implementation of the JsonApi spec of Entries.
 */
@JsonApi(type = "entries")
internal class EntryJsonApiEntity : BaseJsonApiEntity<EntryRestEntity>() {

    /**
     * Handed over unparsed as presenceRaw; it and the two ids are lateinit, so toRest throws if
     * decoding left any of them unset.
     */
    lateinit var presence: String
    @field:Json(name = "person_id")
    lateinit var personId: String
    @field:Json(name = "appointment_id")
    lateinit var appointmentId: String
    var note: String? = null

    override fun toRest(): EntryRestEntity {
        return EntryRestEntity.builder()
                .id(id)
                .presenceRaw(presence)
                .personId(personId)
                .appointmentId(appointmentId)
                .note(note)
                .createdAt(createdAt)
                .modifiedAt(updatedAt)
                .build()
    }

}
