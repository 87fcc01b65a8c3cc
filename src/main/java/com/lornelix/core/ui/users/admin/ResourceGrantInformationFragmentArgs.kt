/*
 * Carries one required navigation argument, a ResourceGrantInformation stored under the key
 * "type", and converts it to and from a Bundle or a SavedStateHandle. Writing prefers Parcelable
 * and falls back to Serializable. Reading first requires the key, then casts the value back and
 * rejects null with IllegalArgumentException. Every branch tests the declared class rather than
 * the value, so each call takes the same path. A class implementing neither interface makes every
 * conversion throw UnsupportedOperationException.
 */
package com.lornelix.core.ui.users.admin

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Arguments to configure the [ResourceGrantInformationFragment].
 */
data class ResourceGrantInformationFragmentArgs(
    val type: ResourceGrantInformation,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
            // Because the Parcelable test runs first, a type that is both is stored with
            // putParcelable; an enum, which is Serializable, takes the second branch.
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(
            ResourceGrantInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(
            ResourceGrantInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResourceGrantInformationFragmentArgs {
            // Setting the class loader before the read lets the Bundle resolve the stored
            // ResourceGrantInformation class.
            bundle.classLoader = ResourceGrantInformationFragmentArgs::class.java.classLoader
            val __key = "type"
            if (!bundle.containsKey(__key)) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val type : ResourceGrantInformation?
            if (Parcelable::class.java.isAssignableFrom(ResourceGrantInformation::class.java) ||
                Serializable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)
            ) {
                // A stored null passes the nullable cast and then fails requireNotNull with
                // IllegalArgumentException; a value of an unrelated class fails the cast with
                // ClassCastException.
                type = bundle.get("type") as ResourceGrantInformation?
                requireNotNull(type) {
                    "Argument \"type\" is marked as non-null but was passed a null value."
                }
            } else {
                throw UnsupportedOperationException(ResourceGrantInformation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return ResourceGrantInformationFragmentArgs(type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ResourceGrantInformationFragmentArgs {
            val __key = "type"
            if (!savedStateHandle.contains(__key)) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val type : ResourceGrantInformation?
            if (Parcelable::class.java.isAssignableFrom(ResourceGrantInformation::class.java) ||
                Serializable::class.java.isAssignableFrom(ResourceGrantInformation::class.java)
            ) {
                // No class loader step is needed for the handle; the key check above and
                // requireNotNull below give the same missing-value and null errors as fromBundle.
                type = savedStateHandle.get<ResourceGrantInformation?>("type")
                requireNotNull(type) {
                    "Argument \"type\" is marked as non-null but was passed a null value"
                }
            } else {
                throw UnsupportedOperationException(ResourceGrantInformation::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return ResourceGrantInformationFragmentArgs(type)
        }
    }
}
