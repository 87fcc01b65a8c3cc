package com.lornelix.core.ui.sales_assistant

import android.webkit.MimeTypeMap
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.firebase.storage.StorageReference
import com.lornelix.hanwha.android.R

/**
 * One entry of the sales library in Firebase Storage: a folder or a file, with the children the
 * fetch use case lists under it (files first, then folders).
 */
class FirebaseNode(
    val reference: StorageReference,
    val isFolder: Boolean,
    val parent: FirebaseNode? = null,
    var isFavorite: Boolean = false
) {
    val children: MutableList<FirebaseNode> = mutableListOf()

    /** The object's name in the bucket, extension included. */
    val fileName: String
        get() = reference.name

    val fileType: FileType
        get() = if (isFolder) FileType.FOLDER else FileType.fromFileName(fileName)

    /** The name shown to the user: a file's name without its extension. */
    fun name(): String = if (isFolder) fileName else fileName.substringBeforeLast('.')

    /** The node itself when [path] is null or its own, else the descendant at [path], else null. */
    fun findNode(path: String?): FirebaseNode? {
        if (path == null || reference.path == path) return this
        children.forEach { child ->
            child.findNode(path)?.let { return it }
        }
        return null
    }

    /** This node, when its name holds [query] (case ignored), and the matching nodes below it. */
    fun search(query: String): List<FirebaseNode> {
        val result = mutableListOf<FirebaseNode>()
        if (name().contains(query, ignoreCase = true)) {
            result.add(this)
        }
        children.forEach { result.addAll(it.search(query)) }
        return result
    }

    /** The MIME type by the file's extension, the generic one when the extension is unknown. */
    fun getMimeType(): String {
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }

    enum class FileType(@DrawableRes val iconRes: Int) {
        FOLDER(R.drawable.ic_folder),
        IMAGE(R.drawable.ic_file_image_2),
        VIDEO(R.drawable.ic_file_video),
        DOCUMENT(R.drawable.ic_file_document);

        companion object {
            private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "svg")
            private val videoExtensions = setOf("mp4", "mov", "avi", "mkv", "webm", "m4v")

            fun fromFileName(fileName: String): FileType =
                when (fileName.substringAfterLast('.', "").lowercase()) {
                    in imageExtensions -> IMAGE
                    in videoExtensions -> VIDEO
                    else -> DOCUMENT
                }
        }
    }

    /**
     * The library's top folders, each under /sales_assistant/product_library/<language>. [Content]
     * is the whole library, read by an explicit path.
     */
    enum class Folder(val path: String, @StringRes val title: Int?) {
        PartnerResources("/partner_resources", R.string.PartnerResources),
        SalesMaterials("/sales_materials", R.string.SalesMaterials),
        Documentation("/documentation", R.string.Documentation),
        Content("", null)
    }
}
