/*
 * Records the outcome for each synchronized entity during one sync run, then turns those records
 * into a tree and a timed summary. Calls must come in a fixed order: initialize() sets the
 * lateinit summary, then the did* and add calls file TreeNodes into a multimap keyed by the
 * parent's printId (or "root"), and finally complete() builds the tree, stamps the end time and
 * empties the multimap. reportSummary then prints a finished summary with a TreePrinter and logs
 * it. didNothing entries are kept only when observeFaineance is true, while did and add always
 * record.
 */
package com.ixvivik.presence.data.sync.report

import com.ixvivik.presence.data.sync.SyncSource
import com.ixvivik.presence.domain.model.Syncable
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * When observeFaineance is false, both didNothing overloads return at once and leave no trace in
 * the report.
 */
class ReportCollector(val observeFaineance: Boolean = false) {

    private val rootId = "root"
    lateinit var summary: SynchronizationSummary
    /**
     * Several nodes may share one parent key, and each key keeps its values in insertion order;
     * parents are keyed by shortened printId, so two parents with the same short id share a group.
     */
    private val doneByParent: Multimap<String, TreeNode> = ArrayListMultimap.create<String, TreeNode>()

    val logger: Logger = LoggerFactory.getLogger(ReportCollector::class.java)


    /**
     * The correlation id comes from the logging MDC of the calling thread and is null if none was
     * set there; this must run before complete(), or reading the lateinit summary throws.
     */
    fun initialize() {
        val correlationId = MDC.get("correlation-id")
        summary = SynchronizationSummary(correlationId, Instant.now(), null, null, null)
    }

    fun didNothing(entity: Syncable, reason: String, parent: Syncable?) {
        if (!observeFaineance) {
            return
        }
        val parentId = parent?.printId() ?: rootId
        doneByParent.put(
                parentId,
                TreeNode(
                        id = entity.printId(),
                        name = "${entity.printId()} did-nothing #'$reason'"
                )
        )
    }
    /**
     * Nodes from this overload all get the id "n/a", so they carry no usable entity id.
     */
    fun didNothing(source: SyncSource<*>, reason: String, parent: Syncable?) {
        if (!observeFaineance) {
            return
        }
        val parentId = parent?.printId() ?: rootId
        doneByParent.put(
                parentId,
                TreeNode(
                        id = "n/a",
                        name = "${Object.fromSource(source).icon} did-nothing@${Source.fromSource(source).icon} #'$reason'"
                )
        )
    }

    fun didOnlyIn(entity: Syncable, lastSyncDateOfObject: Instant?, verb: Verb, additionalReason: String? = null, source: SyncSource<*>, parent: Syncable? = null) {
        // additionalReason is appended after a space, so "x" gives "only-in x" and null gives
        // "only-in".
        did(entity, lastSyncDateOfObject, verb,"only-in${if(additionalReason!=null) " $additionalReason" else ""}", source, parent)
    }
    fun didMerge(entity: Syncable, lastSyncDateOfObject: Instant?, verb: Verb, additionalReason: String? = null, source: SyncSource<*>, parent: Syncable? = null) {
        did(entity, lastSyncDateOfObject, verb,"is-newer-in-other${if(additionalReason!=null) " $additionalReason" else ""}", source, parent)
    }

    /**
     * The node name is the object icon, the short id, the verb icon, "@" and the source icon, then
     * the reason in quotes and the last sync date in brackets ("null" when absent).
     */
    private fun did(entity: Syncable, lastSyncDateOfObject: Instant?, verb: Verb, reason: String, source: SyncSource<*>, parent: Syncable? = null) {
        val parentId = parent?.printId() ?: rootId
        doneByParent.put(parentId,
                TreeNode(id = entity.printId(),
                        name = "${Object.fromSource(source).icon}${entity.printId()}: ${verb.icon}@${Source.fromSource(source).icon} #'$reason' [$lastSyncDateOfObject]")
        )
    }


    /**
     * The multimap is cleared at the end so the collector can record another run, but startedAt
     * and syncId are only refreshed by calling initialize() again.
     */
    fun complete(error: String? = null): SynchronizationSummary {

        val rootNode = if (doneByParent.keySet().contains(rootId)) {
            // The list is copied because Guava's get returns a live view that the clear() below
            // would empty.
            TreeNode(id = rootId, name = rootId, children = doneByParent[rootId].toMutableList())
        } else {
            TreeNode(id = rootId, name = rootId, children = mutableListOf())
        }

        // attach each non-root group below its parent node, or directly below the root if the parent is not in the tree
        val pending = doneByParent.asMap().filter { it.key != rootId }.toMutableMap()
        // Each pass removes one key, so the loop ends after one pass per non-root parent;
        // traverseTree walks the whole tree on every check.
        while (pending.isNotEmpty()) {
            // A parent already in the tree goes first, so no node waits on one attached later.
            val parentId = pending.keys.firstOrNull { traverseTree(rootNode, it) != null } ?: pending.keys.first()
            val children = pending.remove(parentId)!!
            // If several nodes share the id, the group goes under the first one found depth-first;
            // an unknown parent becomes a new node named by its id under the root.
            traverseTree(rootNode, parentId)?.children?.addAll(children) ?:
            rootNode.children.add(TreeNode(id = parentId, name = parentId, children = children.toMutableList()))
        }

        // copy keeps syncId and startedAt from initialize().
        summary = summary.copy(root = rootNode, completedAt = Instant.now(), errorMsg = error)
        doneByParent.clear()

        return summary
    }

    /**
     * Uses the summary passed in rather than the field; completedAt must be set, as complete()
     * does, for the duration to be computed.
     */
    fun reportSummary(summary: SynchronizationSummary, treePrinter: TreePrinter) {
        val result = summary.root?.let { treePrinter.print(it) } ?: "root was null!"
        val duration = Duration.between(summary.startedAt, summary.completedAt)
        logger.warn("[${summary.syncId}] did in $duration (error=${summary.errorMsg}):\n${result}")
    }

    /**
     * Searches depth-first in pre-order and returns the first node whose id matches, or null if
     * there is none.
     */
    private fun traverseTree(node: TreeNode, id: String): TreeNode? {
        if (node.id == id) {
            return node
        }
        for (child in node.children) {
            val found = traverseTree(child, id)
            if (found != null) {
                return found
            }
        }
        return null
    }

    /**
     * A null parentId files the node under the root; unlike didNothing, this ignores
     * observeFaineance.
     */
    internal fun add(parentId: String?, node: TreeNode) {
        doneByParent.put(parentId ?: rootId, node)
    }

    data class SynchronizationSummary(
            val syncId: String?,
            val startedAt: Instant,
            val completedAt: Instant?,
            val root: TreeNode?,
            val errorMsg: String?
    )

    enum class Verb(val icon: String) {
        CreateOrUpdate("✨"), Delete("🔥")
    }

    enum class Object(val icon: String) {
        Group("👭"), Appointment("📆"), Person("🙋"), Entry("🎯"), Unknown("🎲");

        companion object {
            /**
             * The name checks run in order and the first match wins, so a class name containing
             * both "Group" and "Person" maps to Group; an empty simple name maps to Unknown.
             */
            fun fromSource(source: SyncSource<*>): Object =
                    when {
                        source.javaClass.simpleName.contains("Group") -> Group
                        source.javaClass.simpleName.contains("Appointment") -> Appointment
                        source.javaClass.simpleName.contains("Person") -> Person
                        source.javaClass.simpleName.contains("Entry") -> Entry
                        else -> Unknown
                    }
        }
    }

    enum class Source(val icon: String) {
        Database("📱"), Cloud("📠"), Unknown("⁉");

        companion object {
            /**
             * Class names containing "Realm" map to Database and names containing "Rest" map to
             * Cloud; "Realm" is checked first.
             */
            fun fromSource(sourceClass: SyncSource<*>): Source {
                return when {
                    sourceClass.javaClass.simpleName.contains("Realm") -> Database
                    sourceClass.javaClass.simpleName.contains("Rest") -> Cloud
                    else -> Unknown
                }
            }
        }
    }


}
