// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): an in-memory database per id, first filled from the local file <root>/<id>.json if there is one (system property firebase.firestore.root, else the project's stubs/firebase/firestore; {"collection": {"documentId": {fields}}}); set documents are kept in memory.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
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

    /** Sets the documents of the database's local file, each collection's documents by id. */
    private fun load(file: File) {
        val root = JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonObject
        root.entrySet().forEach { (collectionPath, documents) ->
            documents.asJsonObject.entrySet().forEach { (id, fields) ->
                @Suppress("UNCHECKED_CAST")
                write(collectionPath, id, Gson().fromJson(fields, Map::class.java) as Map<String, Any?>)
            }
        }
    }

    companion object {
        const val ROOT_PROPERTY = "firebase.firestore.root"
        private const val DEFAULT_ROOT = "stubs/firebase/firestore"

        private val instances = ConcurrentHashMap<String, FirebaseFirestore>()

        /** The named database of the default app; the same instance for the same id. */
        @JvmStatic
        fun getInstance(database: String): FirebaseFirestore =
            instances.getOrPut(database) {
                FirebaseFirestore(database).apply {
                    File(System.getProperty(ROOT_PROPERTY) ?: DEFAULT_ROOT, "$database.json")
                        .takeIf { it.isFile }?.let(::load)
                }
            }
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
