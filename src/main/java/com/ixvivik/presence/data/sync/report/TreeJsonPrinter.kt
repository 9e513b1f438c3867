/*
 * Renders a TreeNode tree as JSON through the supplied Moshi adapter.
 */
package com.ixvivik.presence.data.sync.report

import com.squareup.moshi.JsonAdapter

class TreeJsonPrinter(private val jsonAdapter: JsonAdapter<TreeNode>) : TreePrinter {
    override fun print(rootNode: TreeNode): String {
        return jsonAdapter.toJson(rootNode)
    }
}
