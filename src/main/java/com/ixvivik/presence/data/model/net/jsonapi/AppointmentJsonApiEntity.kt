/*
 * Maps an "appointments" JSON:API resource onto an AppointmentRestEntity, carrying the updated
 * timestamp over as modifiedAt.
 */
package com.ixvivik.presence.data.model.net.jsonapi

import com.ixvivik.presence.data.model.net.AppointmentRestEntity
import com.google.common.collect.ImmutableList
import moe.banana.jsonapi2.HasMany
import moe.banana.jsonapi2.JsonApi
import org.threeten.bp.LocalDate

@JsonApi(type = "appointments")
internal class AppointmentJsonApiEntity : BaseJsonApiEntity<AppointmentRestEntity>() {

    var name: String? = null
    var category: String? = null
    /**
     * Lateinit: if decoding left it unset, toRest throws on reading it.
     */
    lateinit var date: LocalDate
    var note: String? = null
    val entries = HasMany<EntryJsonApiEntity>()

    override fun toRest(): AppointmentRestEntity {
        // Entries are resolved against the decoded document, null results are dropped and each
        // remaining one is converted by its own toRest.
        return AppointmentRestEntity.builder()
                .id(id)
                .name(name)
                .date(date)
                .note(note)
                .category(category)
                .entries(ImmutableList.copyOf(entries.get(document).filterNotNull().mapNotNull { it.toRest() }))
                .createdAt(createdAt)
                .modifiedAt(updatedAt)
                .build()
    }

}
