/*
 * Maps a "persons" JSON:API resource onto a PersonRestEntity from its own attributes, passing the
 * nullable note, tag and dates through as they are.
 */
package com.ixvivik.presence.data.model.net.jsonapi

import com.ixvivik.presence.data.model.net.PersonRestEntity
import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import org.threeten.bp.LocalDate

/**
 * Implementation of the JsonApi spec of Persons.
 */
@JsonApi(type = "persons")
internal class PersonJsonApiEntity : BaseJsonApiEntity<PersonRestEntity>() {

    /**
     * Lateinit, so toRest throws if the decoded resource had no name.
     */
    lateinit var name: String
    var note: String? = null
    var tag: String? = null
    /**
     * The snake-case keys joined_at and left_at map onto these nullable dates.
     */
    @field:Json(name = "joined_at")
    var joinedAt: LocalDate? = null
    @field:Json(name = "left_at")
    var leftAt: LocalDate? = null

    override fun toRest(): PersonRestEntity {
        return PersonRestEntity.builder()
                .id(id)
                .name(name)
                .note(note)
                .tag(tag)
                .joinedAt(joinedAt)
                .leftAt(leftAt)
                .createdAt(createdAt)
                .modifiedAt(updatedAt)
                .build()
    }

}
