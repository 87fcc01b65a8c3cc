/*
 * Carries the one required argument, data, into the add-camera screen and converts it to and from
 * a Bundle or a SavedStateHandle under the key "data". The two writers store it as Parcelable or
 * Serializable, depending on which interface the argument type implements. The two readers get it
 * back and throw IllegalArgumentException when the key is missing or its value is null. Writers
 * and readers must use the same key for a round trip to work.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddCameraV3FragmentArgs(
    val data: AddCameraV3FragmentNavArgs,
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // The check is on the declared class, not the runtime value, so every call takes the same
        // branch. Parcelable is tried first, so a type that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
            __outBundle.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
            __outBundle.putSerializable("data", data as Serializable)
        } else {
            throw UnsupportedOperationException(AddCameraV3FragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        // This uses the same branch order as toBundle, so a value saved here is stored the same
        // way as in a Bundle.
        if (Parcelable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
            __outSavedStateHandle["data"] = data as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
            __outSavedStateHandle["data"] = data as Serializable
        } else {
            throw UnsupportedOperationException(AddCameraV3FragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): AddCameraV3FragmentArgs {
            // The class loader is set before reading so that unparceling can find the app's own
            // argument class.
            __bundle.setClassLoader(AddCameraV3FragmentArgs::class.java.classLoader)
            val __result: AddCameraV3FragmentArgs
            // An absent key and a key stored with null are told apart: the first gives the
            // missing-argument error and the second the non-null error.
            if (__bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java) || Serializable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
                    // The raw stored object is cast to the argument type, so a value of another
                    // type fails with ClassCastException, not IllegalArgumentException.
                    val data = __bundle.get("data") as AddCameraV3FragmentNavArgs?
                        ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                    __result = AddCameraV3FragmentArgs(data)
                } else {
                    throw UnsupportedOperationException(AddCameraV3FragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return __result
        }

        @JvmStatic
        fun fromSavedStateHandle(__savedStateHandle: SavedStateHandle): AddCameraV3FragmentArgs {
            val __result: AddCameraV3FragmentArgs
            // This applies the same checks and messages as fromBundle, so callers can handle
            // failures from either source in one way.
            if (__savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java) || Serializable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
                    val data = __savedStateHandle.get<AddCameraV3FragmentNavArgs>("data")
                        ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                    __result = AddCameraV3FragmentArgs(data)
                } else {
                    throw UnsupportedOperationException(AddCameraV3FragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return __result
        }
    }
}
