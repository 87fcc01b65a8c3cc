// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here): each bucket is a local folder (system property firebase.storage.root, else the project's stubs/firebase/storage, which holds the sales library's documents), listed and read on a background thread.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class FirebaseStorage private constructor(val bucket: String) {

    internal val bucketFolder: File
        get() = File(System.getProperty(ROOT_PROPERTY) ?: DEFAULT_ROOT, bucket)

    /** The root of the bucket. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    fun getReference(location: String): StorageReference = reference.child(location)

    /** A gs://bucket/path or https://firebasestorage.googleapis.com/v0/b/bucket/o/path address. */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        val (urlBucket, path) = when (uri.scheme?.lowercase()) {
            "gs" -> (uri.authority ?: "") to (uri.path ?: "")
            "http", "https" -> {
                val segments = uri.pathSegments
                require(segments.size >= 4 && segments[1] == "b" && segments[3] == "o") {
                    "Firebase Storage URLs must point to an object in your Storage Bucket."
                }
                segments[2] to segments.drop(4).joinToString("/")
            }
            else -> throw IllegalArgumentException("The storage Uri could not be parsed.")
        }
        require(urlBucket.isNotEmpty()) { "The storage Uri could not be parsed." }
        val storage = if (urlBucket == bucket) this else forBucket(urlBucket)
        return StorageReference(storage, normalize(path))
    }

    internal fun <T> runTask(work: () -> T): Task<T> = Tasks.call(executor, Callable { work() })

    companion object {
        const val ROOT_PROPERTY = "firebase.storage.root"
        private const val DEFAULT_ROOT = "stubs/firebase/storage"

        private val instances = ConcurrentHashMap<String, FirebaseStorage>()
        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "FirebaseStorage").apply { isDaemon = true }
        }

        /** The storage of the default app's bucket. */
        @JvmStatic
        fun getInstance(): FirebaseStorage {
            // Any failure to reach the default FirebaseApp becomes null here and leads to the
            // bucket "default", unlike the library, where getInstance() throws
            // IllegalStateException when the default app is not initialized.
            val bucket = runCatching { FirebaseApp.getInstance().options.storageBucket }.getOrNull()
            return forBucket(if (bucket.isNullOrEmpty()) "default" else bucket)
        }

        private fun forBucket(bucket: String): FirebaseStorage =
            instances.getOrPut(bucket) { FirebaseStorage(bucket) }

        internal fun normalize(path: String): String =
            path.split('/').filter { it.isNotEmpty() }.joinToString("/")
    }
}

class StorageReference internal constructor(
    val storage: FirebaseStorage,
    private val objectPath: String,
) {
    /** The last part of the path, empty for the root. */
    val name: String
        get() = objectPath.substringAfterLast('/')

    /** The full path in the bucket, with a leading slash. */
    val path: String
        get() = "/$objectPath"

    val bucket: String
        get() = storage.bucket

    private val localFile: File
        get() = if (objectPath.isEmpty()) storage.bucketFolder else File(storage.bucketFolder, objectPath)

    fun child(pathString: String): StorageReference {
        val child = FirebaseStorage.normalize(pathString)
        require(child.isNotEmpty()) { "childName cannot be null or empty" }
        return StorageReference(storage, if (objectPath.isEmpty()) child else "$objectPath/$child")
    }

    /** The objects (items) and folders (prefixes) directly under this reference, each sorted by name. */
    fun listAll(): Task<ListResult> = storage.runTask {
        val entries = localFile.listFiles()?.sortedBy { it.name } ?: emptyList()
        ListResult(
            entries.filter { it.isFile }.map { child(it.name) },
            entries.filter { it.isDirectory }.map { child(it.name) },
        )
    }

    /** Copies the object into the destination file. */
    fun getFile(destinationFile: File): Task<FileDownloadTask.TaskSnapshot> = storage.runTask {
        // The result is a plain Task that completes only after the whole copy, unlike the
        // library's FileDownloadTask, which also reports progress and can be paused or cancelled.
        val source = existingObject()
        destinationFile.absoluteFile.parentFile?.mkdirs()
        source.copyTo(destinationFile, overwrite = true)
        FileDownloadTask.TaskSnapshot(source.length(), destinationFile.length())
    }

    /** Opens the object for reading; the reader closes the stream. */
    fun getStream(): Task<StreamDownloadTask.TaskSnapshot> = storage.runTask {
        val source = existingObject()
        StreamDownloadTask.TaskSnapshot(source.length(), FileInputStream(source))
    }

    /** The address the object is read from. */
    val downloadUrl: Task<Uri>
        get() = storage.runTask { Uri.fromFile(existingObject()) }

    private fun existingObject(): File {
        val file = localFile
        if (!file.isFile) {
            throw StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.")
        }
        return file
    }

    override fun equals(other: Any?): Boolean =
        other is StorageReference && other.bucket == bucket && other.objectPath == objectPath

    override fun hashCode(): Int = 31 * bucket.hashCode() + objectPath.hashCode()

    override fun toString(): String = "gs://$bucket/$objectPath"
}

class ListResult internal constructor(
    val items: List<StorageReference>,
    val prefixes: List<StorageReference>,
)

class FileDownloadTask private constructor() {
    class TaskSnapshot internal constructor(val totalByteCount: Long, val bytesTransferred: Long)
}

class StreamDownloadTask private constructor() {
    class TaskSnapshot internal constructor(val totalByteCount: Long, val stream: InputStream)
}

class StorageException internal constructor(val errorCode: Int, message: String) : FirebaseException(message) {
    companion object {
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}
