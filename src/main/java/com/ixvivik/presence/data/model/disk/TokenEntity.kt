/*
 * Immutable value holding an access token, its type, a refresh token and an expires number,
 * created through builder() and read from or written to JSON by a Moshi adapter from the avm
 * generator.
 */
package com.ixvivik.presence.data.model.disk

import com.google.auto.value.AutoValue
import com.squareup.moshi.JsonClass

@AutoValue
@JsonClass(generateAdapter = true, generator = "avm")
abstract class TokenEntity {
    abstract val accessToken: String
    abstract val tokenType: String
    abstract val refreshToken: String
    abstract val expires: Long

    @AutoValue.Builder
    abstract class Builder {
        abstract fun accessToken(value: String): Builder
        abstract fun tokenType(value: String): Builder
        abstract fun refreshToken(value: String): Builder
        abstract fun expires(value: Long): Builder
        abstract fun build(): TokenEntity
    }

    companion object {
        /**
         * None of the four properties is nullable, so the AutoValue builder fails in build() if
         * any of them was never set.
         */
        fun builder(): Builder = AutoValue_TokenEntity.Builder()
    }
}
