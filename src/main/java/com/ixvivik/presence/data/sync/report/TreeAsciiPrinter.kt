/*
 * Renders a TreeNode tree as indented text, one node per line, with box-drawing connectors.
 */
package com.ixvivik.presence.data.sync.report

class TreeAsciiPrinter : TreePrinter {
    override fun print(rootNode: TreeNode): String {
        val buffer = StringBuilder(50)
        printAscii(rootNode, buffer, "", "")
        return buffer.toString()
    }

    private fun printAscii(
            root: TreeNode, buffer: StringBuilder, prefix: String, childrenPrefix: String
    ) {
        buffer.append(prefix)
        buffer.append(root.name)
        buffer.append('\n')
        val it = root.children.iterator()
        while (it.hasNext()) {
            val next = it.next()
            // The last child gets "└── " and blank indentation for its subtree, while earlier
            // children get "├── " and a "│" continuation; root with children a and b gives "root",
            // "├── a", "└── b".
            if (it.hasNext()) {
                printAscii(next, buffer, "$childrenPrefix├── ", "$childrenPrefix│   ")
            } else {
                printAscii(next, buffer, "$childrenPrefix└── ", "$childrenPrefix    ")
            }
        }
    }

}
