/*
 * Carries a single AddCameraFragmentNavArgs value under the key "data" between navigation and the
 * add-camera screen, in both directions. toBundle and toSavedStateHandle write the value out, and
 * the companion's fromBundle and fromSavedStateHandle read it back and rebuild the args. Each path
 * chooses Parcelable or Serializable storage by checking the payload class at runtime. The readers
 * reject a missing key or a null value with IllegalArgumentException, so any instance they return
 * holds a non-null payload.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddCameraFragmentArgs(val data: AddCameraFragmentNavArgs) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on this.data, so every instance takes the
        // same branch; with the Parcelable payload declared alongside, this branch uses
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                AddCameraFragmentNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
            // Uses the same key and the same branch order as toBundle, so fromSavedStateHandle can
            // read back what this writes.
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
                AddCameraFragmentNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCameraFragmentArgs {
            // The class loader is set before any read so that the stored Parcelable can be
            // unparcelled with this app's classes.
            bundle.classLoader = AddCameraFragmentArgs::class.java.classLoader
            val __data: AddCameraFragmentNavArgs?
            if (bundle.containsKey("data")) {
                // Both storage kinds are read back with one untyped get and a cast, because the
                // form the value was stored in does not matter when reading.
                if (Parcelable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)
                ) {
                    __data = bundle.get("data") as AddCameraFragmentNavArgs?
                } else {
                    throw UnsupportedOperationException(
                        AddCameraFragmentNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null gets its own message, separate from an
                // absent key, though both end in IllegalArgumentException.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return AddCameraFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddCameraFragmentArgs {
            val __data: AddCameraFragmentNavArgs?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)
                ) {
                    __data = savedStateHandle.get<AddCameraFragmentNavArgs>("data")
                } else {
                    throw UnsupportedOperationException(
                        AddCameraFragmentNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return AddCameraFragmentArgs(__data)
        }
    }
}
