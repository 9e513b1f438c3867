/*
 * Maps a "groups" JSON:API resource onto a GroupRestEntity, resolving its related persons and
 * appointments from the decoded document and converting each, so one call also builds every
 * resolved appointment's entries.
 */
package com.ixvivik.presence.data.model.net.jsonapi

import com.ixvivik.presence.data.model.net.GroupRestEntity
import com.google.common.collect.ImmutableList
import com.squareup.moshi.Json
import moe.banana.jsonapi2.HasMany
import moe.banana.jsonapi2.JsonApi

@JsonApi(type = "groups")
internal class GroupJsonApiEntity : BaseJsonApiEntity<GroupRestEntity>() {

    /**
     * Passed on as the REST title.
     */
    lateinit var name: String
    var note: String? = null
    /**
     * Starts as true, and isShared starts as false; these initial values remain unless decoding
     * writes the field.
     */
    @field:Json(name = "is_owner")
    var isOwner = true
    @field:Json(name = "is_shared")
    var isShared = false
    val persons = HasMany<PersonJsonApiEntity>()
    val appointments = HasMany<AppointmentJsonApiEntity>()

    override fun toRest(): GroupRestEntity {
        return GroupRestEntity.builder()
                .id(id)
                .title(name)
                .note(note)
                .isOwner(isOwner)
                .isShared(isShared)
                .persons(ImmutableList.copyOf(persons.get(document).filterNotNull().mapNotNull { it.toRest() }))
                .appointments(ImmutableList.copyOf(appointments.get(document).filterNotNull().mapNotNull { it.toRest() }))
                .createdAt(createdAt)
                .modifiedAt(updatedAt)
                .build()
    }

}
