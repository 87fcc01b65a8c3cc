/*
 * Carries the single required exportArgs value of type ExportDialogArgs to the export video
 * screen, converting it to and from a Bundle or a SavedStateHandle under the key "exportArgs".
 * Each direction checks at runtime whether ExportDialogArgs is Parcelable or Serializable and
 * stores or reads it that way, throwing UnsupportedOperationException when it is neither. Reading
 * back fails with IllegalArgumentException when the key is absent or holds null. The writers and
 * readers must use the same key string, or a round trip through either container fails.
 */
package com.lornelix.core.ui.history_browser.exports.video

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.ui.history_browser.exports.ExportDialogArgs
import java.io.Serializable

data class ExportVideoFragmentArgs(
    val exportArgs: ExportDialogArgs,
) : NavArgs {
    /**
     * The suppressed warning concerns the casts below, each of which runs only in a branch whose
     * isAssignableFrom check has already confirmed the matching interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ExportDialogArgs::class.java)) {
            result.putParcelable("exportArgs", this.exportArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExportDialogArgs::class.java)) {
            result.putSerializable("exportArgs", this.exportArgs as Serializable)
        } else {
            // Reached only when ExportDialogArgs implements neither interface, so no bundle is
            // returned.
            throw UnsupportedOperationException(ExportDialogArgs::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ExportDialogArgs::class.java)) {
            // Stored under the same key that fromSavedStateHandle looks up.
            result.set("exportArgs", this.exportArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExportDialogArgs::class.java)) {
            result.set("exportArgs", this.exportArgs as Serializable)
        } else {
            throw UnsupportedOperationException(ExportDialogArgs::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): ExportVideoFragmentArgs {
            // Setting the class loader lets the bundle unmarshal app-defined Parcelable classes
            // when get is called below.
            bundle.setClassLoader(ExportVideoFragmentArgs::class.java.classLoader)
            val __exportArgs : ExportDialogArgs?
            if (bundle.containsKey("exportArgs")) {
                if (Parcelable::class.java.isAssignableFrom(ExportDialogArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(ExportDialogArgs::class.java)) {
                    // The untyped get is deprecated, which is why DEPRECATION is suppressed;
                    // casting to the nullable type lets a stored null pass through to the explicit
                    // check below, while a value of another type raises ClassCastException.
                    __exportArgs = bundle.get("exportArgs") as ExportDialogArgs?
                } else {
                    throw UnsupportedOperationException(ExportDialogArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value and a key that is missing are reported
                // as separate failures, each with its own message.
                if (__exportArgs == null) {
                    throw IllegalArgumentException("Argument \"exportArgs\" is marked as non-null " +
                        "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"exportArgs\" is missing and " +
                    "does not have an android:defaultValue")
            }
            return ExportVideoFragmentArgs(__exportArgs)
        }

        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExportVideoFragmentArgs {
            val __exportArgs : ExportDialogArgs?
            if (savedStateHandle.contains("exportArgs")) {
                if (Parcelable::class.java.isAssignableFrom(ExportDialogArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(ExportDialogArgs::class.java)) {
                    // The handle returns the stored object typed by the caller, so no class loader
                    // step is needed here.
                    __exportArgs = savedStateHandle.get<ExportDialogArgs?>("exportArgs")
                } else {
                    throw UnsupportedOperationException(ExportDialogArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__exportArgs == null) {
                    throw IllegalArgumentException("Argument \"exportArgs\" is marked as non-null " +
                        "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"exportArgs\" is missing and " +
                    "does not have an android:defaultValue")
            }
            return ExportVideoFragmentArgs(__exportArgs)
        }
    }
}
