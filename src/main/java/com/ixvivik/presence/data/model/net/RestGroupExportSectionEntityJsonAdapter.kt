/*
 * Moshi adapter for RestGroupExportSectionEntity, reading and writing an object with keys title
 * and settings. fromJson tracks in a bit mask whether settings was present. If it was, the plain
 * constructor is called; otherwise Kotlin's default-argument constructor supplies an empty list.
 * Unknown keys are skipped, and the cached reflective constructor is shared between calls.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RestGroupExportSectionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RestGroupExportSectionEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "settings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Delegates each list element to whatever adapter the Moshi instance supplies for
     * RestGroupExportSettingEntity.
     */
    private val listOfRestGroupExportSettingEntityAdapter: JsonAdapter<List<RestGroupExportSettingEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RestGroupExportSettingEntity::class.java),
            emptySet(), "settings")

    @Volatile
    private var constructorRef: Constructor<RestGroupExportSectionEntity>? = null

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(RestGroupExportSectionEntity)") }

    override fun fromJson(reader: JsonReader): RestGroupExportSectionEntity = reader.run {
        // Bit 1 (0x2) stands for settings and is cleared once it is read; title has no default and
        // gets no bit update.
        var mask0 = -1
        beginObject()
        var title: String? = null
        var settings: List<RestGroupExportSettingEntity>? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> {
                    // An explicit JSON null for settings throws rather than falling back to the
                    // empty default.
                    settings = listOfRestGroupExportSettingEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "settings", "settings", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Reaching this branch means settings was read non-null, which makes the !! below hold.
        if (mask0 == 0x2.inv()) {
            return@run RestGroupExportSectionEntity(
              title = title ?: throw Util.missingProperty("title", "title", reader),
              settings = settings!!
            )
        } else {
            // settings is null here, but bit 1 set in mask0 makes the synthetic constructor use
            // emptyList() instead.
            val localConstructor: Constructor<RestGroupExportSectionEntity> = this@RestGroupExportSectionEntityJsonAdapter.constructorRef ?:
                RestGroupExportSectionEntity::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this@RestGroupExportSectionEntityJsonAdapter.constructorRef = it }
            return@run localConstructor.newInstance(
              title ?: throw Util.missingProperty("title", "title", reader),
              settings,
              mask0,
              null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestGroupExportSectionEntity?) {
        // Writing null throws; both keys are always written, settings even when empty.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("settings")
        listOfRestGroupExportSettingEntityAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
