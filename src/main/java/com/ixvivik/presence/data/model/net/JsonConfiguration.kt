package com.ixvivik.presence.data.model.net

import com.ixvivik.presence.data.model.net.jsonapi.AppointmentJsonApiEntity
import com.ixvivik.presence.data.model.net.jsonapi.EntryJsonApiEntity
import com.ixvivik.presence.data.model.net.jsonapi.GroupJsonApiEntity
import com.ixvivik.presence.data.model.net.jsonapi.PersonJsonApiEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import moe.banana.jsonapi2.ResourceAdapterFactory
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Moshi configuration.
 */
object JsonConfiguration {

    private val moshi = Moshi.Builder()
            .add(OffsetDateTimeAdapter())
            .add(LocalDateAdapter())
            .add(InstantAdapter())
            .build()

    private val jsonApiAdapterFactory = ResourceAdapterFactory.builder()
            .add(GroupJsonApiEntity::class.java)
            .add(PersonJsonApiEntity::class.java)
            .add(AppointmentJsonApiEntity::class.java)
            .add(EntryJsonApiEntity::class.java)
            .build()

    /**
     * Built from provideMoshi() so the three date adapters carry over; moshi must stay declared
     * above this line, or object initialisation would read it as null here.
     */
    private val moshiWithJsonApi = provideMoshi()
            .newBuilder()
            .add(jsonApiAdapterFactory)
            .build()

    /**
     * Returns the JSON parser that serializes/deserializes entities.
     *
     * @return moshi instance
     */
    @JvmStatic
    fun provideMoshi(): Moshi {
        return moshi
    }

    /**
     * Returns the JSON parser that serializes/deserializes entities to JSON API entities.
     *
     * @return moshi instance
     */
    @JvmStatic
    fun provideMoshiWithJsonApi(): Moshi {
        return moshiWithJsonApi
    }

    /**
     * Deserializes a JSON string to a [type].
     */
    @JvmStatic
    fun <E> fromJson(jsonString: String, type: Class<E>): E {
        // The !! turns a literal JSON null into a NullPointerException; malformed input throws
        // from the adapter instead.
        return moshi.adapter(type).fromJson(jsonString)!!
    }

    /**
     * Converts a [String] to a [OffsetDateTime] and vice versa.
     */
    class OffsetDateTimeAdapter {
        private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        @ToJson
        fun toJson(value: OffsetDateTime): String {
            return formatter.format(value)
        }

        @FromJson
        fun fromJson(value: String): OffsetDateTime {
            // Text must carry an offset, such as +01:00 or Z; anything else throws
            // DateTimeParseException.
            return formatter.parse(value, OffsetDateTime.FROM)
        }
    }

    /**
     * Converts a [String] to a [LocalDate] and vice versa.
     */
    class LocalDateAdapter {
        private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

        @ToJson
        fun toJson(value: LocalDate): String? {
            return formatter.format(value)
        }

        @FromJson
        fun fromJson(value: String): LocalDate? {
            // Accepts only year-month-day with no time or offset; other text throws
            // DateTimeParseException.
            return formatter.parse(value, LocalDate.FROM)
        }
    }

    /**
     * Converts a [String] to a [Instant] and vice versa.
     */
    class InstantAdapter {
        /**
         * Writes UTC with a trailing Z; parsing needs that Z form too.
         */
        private val formatter = DateTimeFormatter.ISO_INSTANT

        @ToJson
        fun toJson(value: Instant): String? {
            return formatter.format(value)
        }

        @FromJson
        fun fromJson(value: String): Instant? {
            return formatter.parse(value, Instant.FROM)
        }
    }
}
