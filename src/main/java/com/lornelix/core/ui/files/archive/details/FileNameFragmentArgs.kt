/*
 * Holds the required fileName argument for FileNameFragment and converts it to and from a Bundle
 * or SavedStateHandle under the key "fileName". Every reader rejects a missing key or a null value
 * with IllegalArgumentException.
 */
package com.lornelix.core.ui.files.archive.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FileNameFragmentArgs(val fileName: String) : NavArgs {
    /**
     * The this@FileNameFragmentArgs label is needed because inside apply the receiver is the
     * Bundle, not these args.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("fileName", this@FileNameFragmentArgs.fileName) }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply { set("fileName", this@FileNameFragmentArgs.fileName) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FileNameFragmentArgs {
            bundle.classLoader = FileNameFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("fileName")) {
                throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
            }
            // getString also returns null when the key holds a value that is not a String, and
            // that case fails with the null-value message, not a type error.
            val fileName = bundle.getString("fileName")
            if (fileName == null) {
                throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.")
            }
            return FileNameFragmentArgs(fileName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FileNameFragmentArgs {
            // Checking contains first keeps the missing-argument error apart from the null-value
            // error, because the read below returns null in both cases.
            if (!savedStateHandle.contains("fileName")) {
                throw IllegalArgumentException("Required argument \"fileName\" is missing and does not have an android:defaultValue")
            }
            val fileName: String? = savedStateHandle["fileName"]
            if (fileName == null) {
                throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value")
            }
            return FileNameFragmentArgs(fileName)
        }
    }
}
