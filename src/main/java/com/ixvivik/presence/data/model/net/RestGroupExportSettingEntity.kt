/*
 * Holds one export setting, with an identifier, an exclusive flag and options that default to an
 * empty list.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestGroupExportSettingEntity(
        val title: String,
        val identifier: String,
        val exclusive: Boolean,
        val options: List<RestGroupExportOptionEntity> = emptyList()
)
