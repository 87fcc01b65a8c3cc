/*
 * Carries the two required string arguments, fileName and path, for the file viewer screen and
 * converts them to and from a Bundle or a SavedStateHandle. The to methods write both values under
 * the keys "fileName" and "path", and the from factories read those same keys back, so renaming a
 * key on one side breaks the other. Each factory checks fileName before path and throws
 * IllegalArgumentException when a key is absent or its value is null.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument

data class FileViewerFragmentArgs(
    val fileName: String,
    val path: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fileName", fileName)
        result.putString("path", path)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["fileName"] = fileName
        result["path"] = path
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FileViewerFragmentArgs {
            val __fileName: String
            // The fileName check uses the hasArgument helper with this class, while path below
            // uses plain containsKey. In both cases a missing key throws before any value is read.
            if (!bundle.hasArgument(
                    FileViewerFragmentArgs::class.java,
                    "fileName"
                )
            ) {
                throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getString returns null both for a stored null and for a non-String value
            // under the key, so either case ends in the non-null error.
            __fileName = bundle.getString("fileName")
                ?: throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.")
            val __path: String
            if (!bundle.containsKey("path")) {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            __path = bundle.getString("path")
                ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            return FileViewerFragmentArgs(__fileName, __path)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FileViewerFragmentArgs {
            val __fileName: String
            if (!savedStateHandle.contains("fileName")) {
                throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
            }
            // contains is true even for a key that was set to null, so it is the elvis that
            // rejects a saved null value.
            __fileName = savedStateHandle.get<String?>("fileName")
                ?: throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value")
            val __path: String
            if (!savedStateHandle.contains("path")) {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            __path = savedStateHandle.get<String?>("path")
                ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value")
            return FileViewerFragmentArgs(__fileName, __path)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so only another FileViewerFragmentArgs can be equal, and
        // then both fields must match as well.
        if (other == null || this::class != other::class) return false

        other as FileViewerFragmentArgs

        if (fileName != other.fileName) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 * hash(fileName) + hash(path), so args that are equal by
        // equals above always hash the same. For example, hashes of 1 and 2 give 33.
        var result = fileName.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "SalesAssistantFileViewerFragmentArgs(fileName=$fileName, path=$path)"
    }
}
