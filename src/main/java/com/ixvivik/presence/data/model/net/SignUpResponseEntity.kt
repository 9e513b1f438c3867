/*
 * Models the sign-up reply as one required success flag and six optional error flags, each read
 * from a snake_case JSON key; an optional flag whose key is absent defaults to false, while an
 * explicit JSON null stays null.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpResponseEntity(
        @Json(name = "successfully_signed_up") val successfullySignedUp: Boolean,
        @Json(name = "email_invalid") val emailInvalid: Boolean? = false,
        @Json(name = "email_blank") val emailBlank: Boolean? = false,
        @Json(name = "email_taken") val emailTaken: Boolean? = false,
        @Json(name = "password_blank") val passwordBlank: Boolean? = false,
        @Json(name = "password_too_short") val passwordTooShort: Boolean? = false,
        @Json(name = "password_confirmation_confirmation") val passwordConfirmationConfirmation: Boolean? = false
)
