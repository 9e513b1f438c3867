/*
 * Converts RestGroupExportSettingEntity to and from a JSON object with the keys title, identifier,
 * exclusive and options, passing each value to an adapter taken from the Moshi instance at
 * construction. fromJson reads the keys in any order into local nullable variables and skips
 * unknown keys. It records in a bit mask whether the defaulted options key was seen. After the
 * object closes it calls the primary constructor, or, when options was absent, calls the Kotlin
 * defaults constructor found by reflection and cached in constructorRef. toJson writes all four
 * keys in a fixed order.
 */
package com.ixvivik.presence.data.model.net

import java.lang.reflect.Constructor

class RestGroupExportSettingEntityJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.ixvivik.presence.data.model.net.RestGroupExportSettingEntity>() {
    /**
     * selectName matches the current key against these names and returns its position (0 to 3),
     * which picks the branch below, or -1 for any other key.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("title", "identifier", "exclusive", "options")
    /**
     * Shared by both title and identifier.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
            moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(),
            "title")
    private val booleanAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean> =
            moshi.adapter<kotlin.Boolean>(kotlin.Boolean::class.java, emptySet(),
            "exclusive")
    private val listOfRestGroupExportOptionEntityAdapter:
            com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.ixvivik.presence.data.model.net.RestGroupExportOptionEntity>>
            = moshi.adapter<kotlin.collections.List<com.ixvivik.presence.data.model.net.RestGroupExportOptionEntity>>(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, com.ixvivik.presence.data.model.net.RestGroupExportOptionEntity::class.java), emptySet(), "options")

    /**
     * Caches the reflective defaults constructor after its first lookup; it is volatile so other
     * threads see the stored reference, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<com.ixvivik.presence.data.model.net.RestGroupExportSettingEntity>? =
            null

    override fun toString(): kotlin.String  = buildString(50) {
            append("GeneratedJsonAdapter(").append("RestGroupExportSettingEntity").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.ixvivik.presence.data.model.net.RestGroupExportSettingEntity  {
        var title: kotlin.String? = null
        var identifier: kotlin.String? = null
        var exclusive: kotlin.Boolean? = null
        var options: kotlin.collections.List<com.ixvivik.presence.data.model.net.RestGroupExportOptionEntity>? =
                null
        // Every bit starts set; bit 3 (value 8) stands for options and is cleared once that key is
        // read, and a bit still set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, while a
                // key that never appears fails after the loop with missingProperty.
                0 -> {
                    // title.
                    title = stringAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                    }
                1 -> {
                    // identifier.
                    identifier = stringAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("identifier",
                            "identifier", reader)
                    }
                2 -> {
                    // exclusive.
                    exclusive = booleanAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("exclusive", "exclusive"
                            , reader)
                    }
                3 -> {
                    // options.
                    options = listOfRestGroupExportOptionEntityAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("options_", "options",
                            reader)
                    // This line is reached only with a non-null list, so a cleared bit 3
                    // guarantees that options is non-null below.
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue discard both the key and its whole value,
                    // including any nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 is -1 with bit 3 cleared, meaning options was present; every value is then in hand,
        // so the primary constructor is called directly and the !! relies on the mask.
        if (mask0 == -9) {
            return RestGroupExportSettingEntity(
                title = title ?: throw
                        com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
                identifier = identifier ?: throw
                        com.squareup.moshi.internal.Util.missingProperty("identifier", "identifier", reader),
                exclusive = exclusive ?: throw
                        com.squareup.moshi.internal.Util.missingProperty("exclusive", "exclusive", reader),
                options = options!!
            )
        } else {
            // When options was absent, the synthetic Kotlin constructor takes the four fields plus
            // the mask and a marker, and it fills in emptyList for options because bit 3 is still
            // set.
            val localConstructor: Constructor<RestGroupExportSettingEntity> =
                    this.constructorRef ?:
                    RestGroupExportSettingEntity::class.java.getDeclaredConstructor(kotlin.String::class.java,
                    kotlin.String::class.java, kotlin.Boolean::class.javaPrimitiveType,
                    kotlin.collections.List::class.java, kotlin.Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Required fields are still checked here; options goes in as null and is replaced by
            // its default, and the final null fills the marker parameter.
            return localConstructor.newInstance(
                    title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
                    identifier ?: throw
                            com.squareup.moshi.internal.Util.missingProperty("identifier", "identifier", reader),
                    exclusive ?: throw com.squareup.moshi.internal.Util.missingProperty("exclusive",
                    "exclusive", reader),
                    options,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.ixvivik.presence.data.model.net.RestGroupExportSettingEntity?) {
        // A null value is rejected rather than written as JSON null; a caller that needs null
        // written must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("exclusive")
        booleanAdapter.toJson(writer, value_.exclusive)
        // options is written even when the list is empty, producing an empty array rather than
        // leaving the key out.
        writer.name("options")
        listOfRestGroupExportOptionEntityAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
