/*
 * Holds the string array for the tags dialog and moves it under the key "tags" into and out of a
 * Bundle or a SavedStateHandle. The writers store the array as it is. The readers throw
 * IllegalArgumentException when the key is absent or maps to null, so any instance they build has
 * a non-null array.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddCameraTagsDialogFragmentArgs(val tags: Array<String>) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("tags", this.tags)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tags", this.tags)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCameraTagsDialogFragmentArgs {
            bundle.classLoader = AddCameraTagsDialogFragmentArgs::class.java.classLoader
            val __tags: Array<String>?
            if (bundle.containsKey("tags")) {
                // An empty array is accepted. Only a null result from getStringArray reaches the
                // check below, and that includes the case where a value stored under "tags" is not
                // a String array.
                __tags = bundle.getStringArray("tags")
                if (__tags == null) {
                    throw IllegalArgumentException("Argument \"tags\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tags\" is missing and does not have an android:defaultValue")
            }
            return AddCameraTagsDialogFragmentArgs(__tags)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddCameraTagsDialogFragmentArgs {
            val __tags: Array<String>?
            if (savedStateHandle.contains("tags")) {
                // Reads the key that toSavedStateHandle writes; an empty array passes, and only a
                // null value or a missing key fails.
                __tags = savedStateHandle.get<Array<String>>("tags")
                if (__tags == null) {
                    throw IllegalArgumentException("Argument \"tags\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tags\" is missing and does not have an android:defaultValue")
            }
            return AddCameraTagsDialogFragmentArgs(__tags)
        }
    }
}
