/*
 * Carries the single directory argument of the file-selection screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "directory". The constructor and both readers default
 * to "/".
 */
package com.lornelix.core.ui.files.archive.select

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectFileFragmentArgs(
    val directory: String = "/",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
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
        fun fromBundle(bundle: Bundle): SelectFileFragmentArgs {
            bundle.classLoader = SelectFileFragmentArgs::class.java.classLoader
            // If the key is missing, the value falls back to "/". If the key is present but holds
            // null, this throws instead of using the default, so a caller cannot turn a missing
            // directory into a null one.
            val directory: String = if (bundle.containsKey("directory")) {
                bundle.getString("directory") ?: throw IllegalArgumentException(
                    "Argument \"directory\" is marked as non-null but was passed a null value.",
                )
            } else {
                "/"
            }
            return SelectFileFragmentArgs(directory)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectFileFragmentArgs {
            // This mirrors fromBundle: an absent key gives "/", and a key stored with a null value
            // throws IllegalArgumentException.
            val directory: String = if (savedStateHandle.contains("directory")) {
                savedStateHandle.get<String>("directory") ?: throw IllegalArgumentException(
                    "Argument \"directory\" is marked as non-null but was passed a null value",
                )
            } else {
                "/"
            }
            return SelectFileFragmentArgs(directory)
        }
    }
}
