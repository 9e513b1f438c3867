/*
 * JSON body for an invitation with a required email and an optional note that defaults to null.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationRestEntity(
        @param:Json(name = "email") val email: String,
        @param:Json(name = "note") val note: String? = null
)
