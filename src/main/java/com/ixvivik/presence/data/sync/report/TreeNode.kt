package com.ixvivik.presence.data.sync.report

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter, and children is mutable so ReportCollector can attach groups.
 */
@JsonClass(generateAdapter = true)
data class TreeNode(
        val id: String,
        val name: String,
        val children: MutableList<TreeNode> = mutableListOf()
)
