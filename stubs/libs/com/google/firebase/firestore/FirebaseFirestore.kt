// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): an in-memory database per id; collections are empty until documents are set.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor(val databaseId: String) {

    /** Documents by collection path, each collection ordered by document id as Firestore returns them. */
    private val collections = ConcurrentHashMap<String, TreeMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String): CollectionReference {
        require(collectionPath.isNotEmpty()) { "Provided collection path must not be empty." }
        return CollectionReference(this, collectionPath.trim('/'))
    }

    internal fun documents(collectionPath: String): List<DocumentSnapshot> {
        val collection = collections[collectionPath] ?: return emptyList()
        return synchronized(collection) { collection.map { (id, data) -> DocumentSnapshot(id, data) } }
    }

    internal fun write(collectionPath: String, id: String, data: Map<String, Any?>) {
        val collection = collections.getOrPut(collectionPath) { TreeMap() }
        synchronized(collection) { collection[id] = LinkedHashMap(data) }
    }

    companion object {
        private val instances = ConcurrentHashMap<String, FirebaseFirestore>()

        /** The named database of the default app; the same instance for the same id. */
        @JvmStatic
        fun getInstance(database: String): FirebaseFirestore =
            instances.getOrPut(database) { FirebaseFirestore(database) }
    }
}

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String,
) {
    /** A snapshot of the collection's documents at the time of the call. */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(firestore.documents(path)))

    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Provided document path must not be empty." }
        return DocumentReference(firestore, path, documentPath)
    }
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String,
) {
    /** Writes the document, replacing any document with the same id. */
    fun set(data: Map<String, Any?>): Task<Void> {
        firestore.write(collectionPath, id, data)
        return Tasks.forResult(null)
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>) {
    /** The field's value, null when the field is absent; a value of another type is an error. */
    fun getString(field: String): String? {
        val value = data[field] ?: return null
        return value as? String
            ?: throw RuntimeException("Field '$field' is not a java.lang.String")
    }
}
