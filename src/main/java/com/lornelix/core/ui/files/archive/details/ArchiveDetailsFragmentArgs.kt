/*
 * Holds the one required ArchiveDetailsArgs value for the archive details screen and converts it
 * to and from a Bundle or SavedStateHandle under the key "detailsArgs". Both writers and readers
 * choose the storage form at runtime by checking whether the ArchiveDetailsArgs class is
 * Parcelable or Serializable. Every reader turns a missing key or a null value into
 * IllegalArgumentException, so a destination can count on a non-null detailsArgs.
 */
package com.lornelix.core.ui.files.archive.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class ArchiveDetailsFragmentArgs(public val detailsArgs: ArchiveDetailsArgs) :
    NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both is stored with putParcelable;
        // the key must match the one fromBundle reads.
        if (Parcelable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
            result.putParcelable("detailsArgs", this.detailsArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
            result.putSerializable("detailsArgs", this.detailsArgs as Serializable)
        } else {
            // The test is made on the class, not the value, so if ArchiveDetailsArgs implements
            // neither interface every call ends here, whatever the instance.
            throw UnsupportedOperationException(ArchiveDetailsArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Follows the same branch order and key as toBundle, for code that reads its arguments from a
     * SavedStateHandle.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
            result.set("detailsArgs", this.detailsArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
            result.set("detailsArgs", this.detailsArgs as Serializable)
        } else {
            throw UnsupportedOperationException(ArchiveDetailsArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ArchiveDetailsFragmentArgs {
            // The class loader is set first so the Bundle can rebuild ArchiveDetailsArgs from this
            // app's classes when it unparcels.
            bundle.setClassLoader(ArchiveDetailsFragmentArgs::class.java.getClassLoader())
            val __detailsArgs : ArchiveDetailsArgs?
            if (bundle.containsKey("detailsArgs")) {
                if (Parcelable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java) ||
                            Serializable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
                    // The cast throws ClassCastException if the key holds some other type, so only
                    // a stored null gets to the check below.
                    __detailsArgs = bundle.get("detailsArgs") as ArchiveDetailsArgs?
                    if (__detailsArgs == null) {
                        throw IllegalArgumentException("""Argument "detailsArgs" is marked as non-null but was passed a null value.""")
                    }
                } else {
                    throw UnsupportedOperationException(ArchiveDetailsArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a null value are reported as separate errors, so the message
                // shows which mistake the caller made.
                throw IllegalArgumentException("Required argument \"detailsArgs\" is missing and does not have an android:defaultValue")
            }
            return ArchiveDetailsFragmentArgs(__detailsArgs)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArchiveDetailsFragmentArgs {
            val __detailsArgs : ArchiveDetailsArgs?
            if (savedStateHandle.contains("detailsArgs")) {
                if (Parcelable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java) ||
                            Serializable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
                    __detailsArgs =
                                savedStateHandle.get<ArchiveDetailsArgs>("detailsArgs")
                    // get returns null both for a stored null and for a missing key, but the
                    // contains check above has already ruled out the missing key.
                    if (__detailsArgs == null) {
                        throw IllegalArgumentException("""Argument "detailsArgs" is marked as non-null but was passed a null value""")
                    }
                } else {
                    throw UnsupportedOperationException(ArchiveDetailsArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"detailsArgs\" is missing and does not have an android:defaultValue")
            }
            return ArchiveDetailsFragmentArgs(__detailsArgs)
        }
    }
}
