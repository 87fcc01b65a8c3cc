/*
 * Converts one required DownloadDetailsArgs value to and from the two carriers Navigation uses, a
 * Bundle and a SavedStateHandle, always under the key "detailsArgs". toBundle and
 * toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it back. The
 * readers reject a missing key or a null value. Every method first checks at runtime whether
 * DownloadDetailsArgs is Parcelable or Serializable, and throws UnsupportedOperationException if
 * it is neither. The key string must stay identical in all four methods, or a written value can't
 * be read back.
 */
package com.lornelix.core.ui.files.downloads.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class DownloadDetailsFragmentArgs(
    val detailsArgs: DownloadDetailsArgs
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java)) {
            result.putParcelable("detailsArgs", this.detailsArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java)) {
            result.putSerializable("detailsArgs", this.detailsArgs as Serializable)
        } else {
            throw UnsupportedOperationException(DownloadDetailsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java)) {
            result.set("detailsArgs", this.detailsArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java)) {
            result.set("detailsArgs", this.detailsArgs as Serializable)
        } else {
            throw UnsupportedOperationException(DownloadDetailsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadDetailsFragmentArgs {
            // Gives the bundle the app's class loader so it can unmarshal the app's own Parcelable
            // class. Without it, reading a custom Parcelable from a bundle that crossed processes
            // can fail with ClassNotFoundException.
            bundle.classLoader = DownloadDetailsFragmentArgs::class.java.classLoader
            val detailsArgs: DownloadDetailsArgs?
            if (!bundle.containsKey("detailsArgs")) {
                throw IllegalArgumentException("Required argument \"detailsArgs\" is missing and does not have an android:defaultValue")
            } else {
                // The type check runs only after the key check, so a missing key is reported as
                // IllegalArgumentException before any type problem.
                if (!Parcelable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java) && !Serializable::class.java.isAssignableFrom(
                        DownloadDetailsArgs::class.java
                    )
                ) {
                    throw UnsupportedOperationException(DownloadDetailsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A non-null value of another type stored under the key makes this cast throw
                    // ClassCastException. A stored null passes the cast and reaches the null
                    // branch below.
                    detailsArgs = bundle.get("detailsArgs") as DownloadDetailsArgs?
                    if (detailsArgs == null) {
                        throw IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value.")
                    } else {
                        return DownloadDetailsFragmentArgs(detailsArgs)
                    }
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DownloadDetailsFragmentArgs {
            val detailsArgs: DownloadDetailsArgs?
            if (!savedStateHandle.contains("detailsArgs")) {
                throw IllegalArgumentException("Required argument \"detailsArgs\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java) && !Serializable::class.java.isAssignableFrom(
                        DownloadDetailsArgs::class.java
                    )
                ) {
                    throw UnsupportedOperationException(DownloadDetailsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that exists but holds null, as after set("detailsArgs", null), passes
                    // the contains check and is caught just below.
                    detailsArgs = savedStateHandle["detailsArgs"]
                    if (detailsArgs == null) {
                        throw IllegalArgumentException("Argument \"detailsArgs\" is marked as non-null but was passed a null value")
                    } else {
                        return DownloadDetailsFragmentArgs(detailsArgs)
                    }
                }
            }
        }
    }
}
