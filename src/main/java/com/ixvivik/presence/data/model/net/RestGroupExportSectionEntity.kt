/*
 * JSON model of a titled export section; settings default to empty.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestGroupExportSectionEntity(
        val title: String,
        val settings: List<RestGroupExportSettingEntity> = emptyList()
)
