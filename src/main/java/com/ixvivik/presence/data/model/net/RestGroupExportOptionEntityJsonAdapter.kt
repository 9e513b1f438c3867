/*
 * Moshi adapter that reads and writes RestGroupExportOptionEntity as a JSON object with keys
 * title, selected and value. fromJson walks the keys and records in a bit mask whether selected
 * was present. It then picks either the plain constructor or Kotlin's default-argument
 * constructor, so a missing selected becomes false. toJson writes all three keys in a fixed order.
 * The reflective constructor is looked up once and cached in a field shared by all calls.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RestGroupExportOptionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RestGroupExportOptionEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "selected", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "selected")

    /**
     * Filled on first use; threads racing here at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RestGroupExportOptionEntity>? = null

    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(RestGroupExportOptionEntity)") }

    override fun fromJson(reader: JsonReader): RestGroupExportOptionEntity = reader.run {
        // All bits set means every defaulted parameter still takes its default; reading selected
        // clears bit 1 (0x2).
        var mask0 = -1
        beginObject()
        var title: String? = null
        var selected: Boolean = false
        var value_: String? = null
        while (hasNext()) {
            // A repeated key overwrites the earlier value.
            when (selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Equal only when selected was read. For example,
        // {"title":"A","selected":true,"value":"x"} leaves mask0 = ~0x2 and uses the normal
        // constructor.
        if (mask0 == 0x2.inv()) {
            return@run RestGroupExportOptionEntity(
              title = title ?: throw Util.missingProperty("title", "title", reader),
              selected = selected,
              value = value_ ?: throw Util.missingProperty("value__", "value", reader)
            )
        } else {
            // Otherwise the synthetic constructor receives mask0 with bit 1 set, so selected falls
            // back to false; title and value are still required.
            val localConstructor: Constructor<RestGroupExportOptionEntity> = this@RestGroupExportOptionEntityJsonAdapter.constructorRef ?:
                RestGroupExportOptionEntity::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@RestGroupExportOptionEntityJsonAdapter.constructorRef = it }
            return@run localConstructor.newInstance(
              title ?: throw Util.missingProperty("title", "title", reader),
              selected,
              value_ ?: throw Util.missingProperty("value__", "value", reader),
              mask0,
              null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestGroupExportOptionEntity?) {
        // Null is rejected here; callers writing nullable values wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
