package com.lornelix.core.ui.sales_assistant

/**
 * A simple in-memory cache of [FirebaseNode], keyed by path.
 */
object FirebaseNodeCache {
    private val nodes: MutableMap<String, FirebaseNode> = mutableMapOf()

    fun add(firebaseNode: FirebaseNode) {
        // Keyed by the node's reference path, so a node with the same path replaces the earlier
        // one.
        this.nodes[firebaseNode.reference.path] = firebaseNode
    }

    fun remove(path: String) {
        this.nodes.remove(path)
    }

    operator fun get(path: String) : FirebaseNode? {
        return this.nodes[path]
    }
}
