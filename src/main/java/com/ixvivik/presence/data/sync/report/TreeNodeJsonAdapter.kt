/*
 * Reads and writes TreeNode as a JSON object with keys id, name and children, delegating the
 * strings and the child list to adapters taken from the given Moshi. fromJson records in a bit
 * mask whether children appeared; when it did not, fromJson calls TreeNode's default-argument
 * constructor so that TreeNode supplies its own default for children. That constructor is found by
 * reflection once and cached across calls.
 */
package com.ixvivik.presence.data.sync.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Json adapter for [TreeNode].
 */
class TreeNodeJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TreeNode>() {

    /**
     * The order here sets the selectName indexes used in fromJson: 0 is id, 1 is name, 2 is
     * children, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "children")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val mutableListOfTreeNodeAdapter: JsonAdapter<MutableList<TreeNode>> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, TreeNode::class.java), emptySet(),
            "children")

    @Volatile
    private var constructorRef: Constructor<TreeNode>? = null

    override fun fromJson(reader: JsonReader): TreeNode? {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var children: MutableList<TreeNode>? = null
        // Every bit starts set, meaning use the default; reading children clears bit 2 (value 4),
        // so -1 becomes -5.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is reported only after
                // the object ends, through missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    children = mutableListOfTreeNodeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("children", "children", reader)
                    mask = mask and (4.inv())
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -5) {
            return TreeNode(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    children as MutableList<TreeNode>
            )
        } else {
            // Here children was absent and mask is still -1, so the extra mask and null marker
            // arguments make TreeNode use its own default for children.
            val localConstructor = this.constructorRef
                    ?: TreeNode::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, MutableList::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    children, mask, null)
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable use needs wrapping with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TreeNode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("children")
        mutableListOfTreeNodeAdapter.toJson(writer, value_.children)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TreeNode").append(')')
    }
}
