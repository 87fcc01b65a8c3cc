/*
 * Holds the optional directory argument for the downloads list and converts it to and from a
 * Bundle or a SavedStateHandle under the same "directory" key. Both read paths give a null
 * directory when the key is absent, so a missing argument and an explicit null produce equal args.
 */
package com.lornelix.core.ui.files.downloads.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument

data class DownloadsListFragmentArgs(
    val directory: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString accepts null, so the key is present in the bundle even when no directory is
        // set.
        result.putString("directory", this.directory)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("directory", this.directory)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): DownloadsListFragmentArgs {
            // The string is read only when hasArgument accepts the key; otherwise directory falls
            // back to null, which matches the constructor default.
            val directory : String?
            if (bundle.hasArgument(DownloadsListFragmentArgs::class.java, "directory")) {
              directory = bundle.getString("directory")
            } else
            {
              directory = null
            }
            return DownloadsListFragmentArgs(directory)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DownloadsListFragmentArgs {
            val directory : String?
            if (savedStateHandle.contains("directory")) {
              directory = savedStateHandle["directory"]
            } else
            {
              directory = null
            }
            return DownloadsListFragmentArgs(directory)
        }
    }
}
