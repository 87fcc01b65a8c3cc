/*
 * Packs and unpacks the one required UserAddLayoutsNavArgs argument under the key "data", into or
 * out of either a Bundle or a SavedStateHandle. The writers store it as Parcelable when the type
 * is Parcelable, otherwise as Serializable, and throw if it is neither; UserAddLayoutsNavArgs is
 * Parcelable, so the first branch is taken. The readers require the key to be present and its
 * value non-null, so a screen opened without the argument fails at once with
 * IllegalArgumentException. The "data" key has to match across all four methods.
 */
package com.lornelix.core.ui.users.layout_access

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class LayoutAccessFragmentArgs(
    public val `data`: UserAddLayoutsNavArgs,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            // This is reached only when the argument type implements neither interface.
            throw UnsupportedOperationException(UserAddLayoutsNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("MemberVisibilityCanBePrivate")
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddLayoutsNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object LayoutAccessFragmentArgsFactory {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LayoutAccessFragmentArgs {
            // The class loader must be set before reading, or the Bundle cannot rebuild the
            // Parcelable from the app's own classes.
            bundle.classLoader = LayoutAccessFragmentArgs::class.java.classLoader
            val __data : UserAddLayoutsNavArgs?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
                    // A stored null passes this nullable cast and is rejected just below, because
                    // the property is non-null.
                    __data = bundle.get("data") as UserAddLayoutsNavArgs?
                    if (__data == null) {
                        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(UserAddLayoutsNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so every caller must supply it.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return LayoutAccessFragmentArgs(__data)
        }

        @JvmStatic
        @Suppress("MemberVisibilityCanBePrivate")
        public
                fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LayoutAccessFragmentArgs {
            // Runs the same presence, null and type checks as fromBundle, with the same
            // exceptions, but reads from a SavedStateHandle.
            val __data : UserAddLayoutsNavArgs?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserAddLayoutsNavArgs::class.java)) {
                    __data = savedStateHandle.get<UserAddLayoutsNavArgs?>("data")
                    if (__data == null) {
                        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(UserAddLayoutsNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return LayoutAccessFragmentArgs(__data)
        }
    }
}
