/*
 * Reads and writes InvitationRestEntity with Moshi's streaming reader and writer. fromJson matches
 * keys against a prebuilt Options table and records in a bit mask whether the defaulted note
 * appeared. It then calls the constructor directly, or, when note was absent, a synthetic defaults
 * constructor found by reflection and cached. toJson writes both keys every time, including a null
 * note.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class InvitationRestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationRestEntity>() {
    /**
     * The order fixes the selectName results: 0 is email, 1 is note, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "note")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "note")

    /**
     * Volatile makes a cached constructor visible across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InvitationRestEntity>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InvitationRestEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): InvitationRestEntity? {
        var email: String? = null
        var note: String? = null
        // Bit 1 stands for note. It starts set because -1 has all bits on, and it is cleared when
        // note is read, so the mask turns from -1 to -3. An explicit null email fails at once with
        // unexpectedNull.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"email":"a"} the mask stays -1, so the defaults constructor receives -1 and applies
        // note's default. An absent email fails with missingProperty on either path.
        return if (mask0 == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            InvitationRestEntity(
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    note = note
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InvitationRestEntity> = this.constructorRef ?:
            InvitationRestEntity::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    email ?: throw Util.missingProperty("email", "email", reader),
                    note,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InvitationRestEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
