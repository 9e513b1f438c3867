/*
 * Converts RestGroupExportSettingsEntity to and from a JSON object with the keys min_date,
 * max_date, format and sections, using adapters taken from the Moshi instance. fromJson gathers
 * the values in any key order, skips unknown keys, and clears one mask bit for each defaulted key
 * it sees. If all three defaulted keys arrived, it calls the primary constructor. Otherwise it
 * calls the cached reflective defaults constructor, so missing dates become null and missing
 * sections become an empty list. toJson always writes all four keys in the same order.
 */
package com.ixvivik.presence.data.model.net

import java.lang.reflect.Constructor

class RestGroupExportSettingsEntityJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.ixvivik.presence.data.model.net.RestGroupExportSettingsEntity>() {
    /**
     * Key positions 0 to 3 map to the branches of the when below, and -1 means the key is not
     * listed.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("min_date", "max_date", "format", "sections")
    /**
     * One adapter serves both dates; its result is assigned without a null check, so a null it
     * returns is stored instead of failing.
     */
    private val nullableLocalDateAdapter: com.squareup.moshi.JsonAdapter<org.threeten.bp.LocalDate?>
            = moshi.adapter<org.threeten.bp.LocalDate?>(org.threeten.bp.LocalDate::class.java,
            emptySet(), "min_date")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
            moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "format")
    private val listOfRestGroupExportSectionEntityAdapter:
            com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.ixvivik.presence.data.model.net.RestGroupExportSectionEntity>>
            = moshi.adapter<kotlin.collections.List<com.ixvivik.presence.data.model.net.RestGroupExportSectionEntity>>(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, com.ixvivik.presence.data.model.net.RestGroupExportSectionEntity::class.java), emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<com.ixvivik.presence.data.model.net.RestGroupExportSettingsEntity>? =
            null

    override fun toString(): kotlin.String  = buildString(51) {
            append("GeneratedJsonAdapter(").append("RestGroupExportSettingsEntity").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.ixvivik.presence.data.model.net.RestGroupExportSettingsEntity  {
        var min_date: org.threeten.bp.LocalDate? = null
        var max_date: org.threeten.bp.LocalDate? = null
        var format: kotlin.String? = null
        var sections: kotlin.collections.List<com.ixvivik.presence.data.model.net.RestGroupExportSectionEntity>?
                = null
        // Bits 0, 1 and 3 (values 1, 2 and 8) stand for min_date, max_date and sections; format
        // has no default and therefore no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // min_date.
                    min_date = nullableLocalDateAdapter.fromJson(reader)
                    // The bit is cleared even when the date came back null, so an explicit null
                    // counts as present, which gives the same result as the default null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // max_date.
                    max_date = nullableLocalDateAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // format is required: a JSON null fails here, and a missing key fails after the
                // loop.
                2 -> {
                    // format.
                    format = stringAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("format", "format", reader)
                    }
                3 -> {
                    // sections.
                    sections = listOfRestGroupExportSectionEntityAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("sections", "sections",
                            reader)
                    // This line is reached only with a non-null list, so the !! below is backed by
                    // this cleared bit.
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -12 is -1 minus 11 (1+2+8), meaning all three defaulted keys were read; for example,
        // JSON carrying only format and sections leaves the mask at -9 and takes the defaults
        // path.
        if (mask0 == -12) {
            return RestGroupExportSettingsEntity(
                min_date = min_date,
                max_date = max_date,
                format = format ?: throw
                        com.squareup.moshi.internal.Util.missingProperty("format", "format", reader),
                sections = sections!!
            )
        } else {
            // The synthetic Kotlin constructor takes the four fields, the mask and a marker; it is
            // looked up once and stored in constructorRef for reuse.
            val localConstructor: Constructor<RestGroupExportSettingsEntity> =
                    this.constructorRef ?:
                    RestGroupExportSettingsEntity::class.java.getDeclaredConstructor(org.threeten.bp.LocalDate::class.java,
                    org.threeten.bp.LocalDate::class.java, kotlin.String::class.java,
                    kotlin.collections.List::class.java, kotlin.Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Absent dates pass as null and absent sections pass as null; the still-set mask bits
            // make the constructor use the declared defaults instead.
            return localConstructor.newInstance(
                    min_date,
                    max_date,
                    format ?: throw com.squareup.moshi.internal.Util.missingProperty("format",
                    "format", reader),
                    sections,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.ixvivik.presence.data.model.net.RestGroupExportSettingsEntity?) {
        // A null value is rejected rather than written; callers must wrap this adapter with
        // nullSafe to write null.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both date keys are emitted even when null, and how a null value appears is left to the
        // date adapter and writer.
        writer.name("min_date")
        nullableLocalDateAdapter.toJson(writer, value_.min_date)
        writer.name("max_date")
        nullableLocalDateAdapter.toJson(writer, value_.max_date)
        writer.name("format")
        stringAdapter.toJson(writer, value_.format)
        writer.name("sections")
        // sections is always written, as an empty array when the list is empty.
        listOfRestGroupExportSectionEntityAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }
}
