package com.ixvivik.presence.data.sync.report

/**
 * [TreePrinter] that ignores the tree and always returns an empty string.
 */
class TreeNullPrinter : TreePrinter {

    /**
     * rootNode is never inspected. Every call gives an empty string.
     */
    override fun print(rootNode: TreeNode): String {
        return String()
    }
}
