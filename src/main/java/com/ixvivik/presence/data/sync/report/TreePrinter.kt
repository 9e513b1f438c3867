package com.ixvivik.presence.data.sync.report

/**
 * Prints the given [rootNode].
 */
interface TreePrinter {

    /**
     * Returns the text form of the tree rooted at rootNode.
     */
    fun print(rootNode: TreeNode): String
}
