/*
 * JSON model of one selectable export option; selected defaults to false.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestGroupExportOptionEntity(
        val title: String,
        val selected: Boolean = false,
        val value: String
)
