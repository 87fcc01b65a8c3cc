/*
 * Holds Document objects in a process-wide map keyed by their id, filled through add and read back
 * by id or as a list. Entries stay until clear is called.
 */
package com.lornelix.core.ui.sales_assistant

import android.util.Log
import com.lornelix.core.model.sales_assistant.Document

/**
 * A simple in-memory cache of [com.lornelix.core.model.sales_assistant.Document], keyed by id.
 */
object DocumentCache {
    const val logTag = "FirebaseContactCollectionCache"

    private val documents: MutableMap<String, Document> = mutableMapOf()

    fun add(document: Document) {
        Log.d(logTag, "add()::${document.id}")
        // A document whose id is already present replaces the earlier entry.
        this.documents[document.id] = document
    }

    fun get(id: String) : Document? {
        // The debug line is logged only on a hit, and null is returned on a miss.
        return this.documents[id]?.also {
            Log.d(logTag, "get()::Found::$id")
        }
    }

    /**
     * Copies the values into a new list, so later changes to the map do not alter it.
     */
    fun getAll() : List<Document> = documents.values.toList()

    fun clear() {
        documents.clear()
    }

    fun isEmpty() : Boolean {
        return documents.isEmpty()
    }

}
