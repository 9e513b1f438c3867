/*
 * Holds export settings: optional min and max dates, a required format, and sections that default
 * to an empty list.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class RestGroupExportSettingsEntity(
        val min_date: LocalDate? = null,
        val max_date: LocalDate? = null,
        val format: String,
        val sections: List<RestGroupExportSectionEntity> = emptyList()
)
