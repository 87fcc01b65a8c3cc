/*
 * Holds the four navigation arguments of the viewport edit screen and converts them to and from a
 * Bundle or a SavedStateHandle under the fixed keys cameraId, orientation, value and viewports.
 * Both factory methods read the keys in that order and throw IllegalArgumentException at the first
 * key that is absent. They also throw when cameraId, orientation or viewports is present but null,
 * while value may be null. The two writer methods store the same keys, so a key renamed on one
 * side must be renamed on the other.
 */
package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.player_sdk.model.DataViewport

data class CameraViewportEditFragmentArgs(
    val cameraId: String,
    val orientation: String,
    val value: DataViewport?,
    val viewports: Array<DataViewport>,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraViewportEditFragmentArgs {
            // The class loader is set before any read so that the DataViewport objects stored
            // under value and viewports can be unmarshalled with this app's classes; without it
            // those reads can fail to find the class.
            bundle.classLoader = CameraViewportEditFragmentArgs::class.java.classLoader
            // A missing key and a key holding null are rejected separately, with different
            // messages, so a caller that passes null explicitly still fails here.
            val __cameraId : String?
            if (bundle.containsKey("cameraId")) {
                __cameraId = bundle.getString("cameraId")
                if (__cameraId == null) {
                    throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            val __orientation : String?
            if (bundle.containsKey("orientation")) {
                __orientation = bundle.getString("orientation")
                if (__orientation == null) {
                    throw IllegalArgumentException("Argument \"orientation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orientation\" is missing and does not have an android:defaultValue")
            }
            val __value : DataViewport?
            if (bundle.containsKey("value")) {
                // The check looks at the DataViewport class, not at the stored object, so it gives
                // the same answer on every call. If the class implemented neither interface, every
                // read would throw UnsupportedOperationException even with the key present.
                if (Parcelable::class.java.isAssignableFrom(DataViewport::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(DataViewport::class.java)
                ) {
                    // The cast allows null, so a null stored under value gives a null argument
                    // instead of an error; a stored object of another type throws
                    // ClassCastException here.
                    __value = bundle.get("value") as DataViewport?
                } else {
                    throw UnsupportedOperationException(DataViewport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"value\" is missing and does not have an android:defaultValue")
            }
            val __viewports : Array<DataViewport>?
            if (bundle.containsKey("viewports")) {
                // getParcelableArray returns a plain Parcelable array, so the elements are cast
                // one by one into a new typed array. For example, three stored viewports give a
                // new Array<DataViewport> of size 3, and any element of another type throws
                // ClassCastException.
                val __array = bundle.getParcelableArray("viewports")
                __viewports = if (__array != null) {
                    Array<DataViewport>(__array.size) { index -> __array[index] as DataViewport }
                } else {
                    null
                }
                // This can only be null when the key exists but holds a null array; the
                // missing-key case is handled by the else branch.
                if (__viewports == null) {
                    throw IllegalArgumentException("Argument \"viewports\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"viewports\" is missing and does not have an android:defaultValue")
            }
            return CameraViewportEditFragmentArgs(__cameraId, __orientation, __value,
                    __viewports)
        }

        /**
         * Mirrors fromBundle, key for key and in the same order. It reads through the handle's
         * typed get, so no class loader is set, and its messages differ only in lacking the final
         * period.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CameraViewportEditFragmentArgs {
            val __cameraId : String?
            if (savedStateHandle.contains("cameraId")) {
                __cameraId = savedStateHandle["cameraId"]
                if (__cameraId == null) {
                    throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            val __orientation : String?
            if (savedStateHandle.contains("orientation")) {
                __orientation = savedStateHandle["orientation"]
                if (__orientation == null) {
                    throw IllegalArgumentException("Argument \"orientation\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orientation\" is missing and does not have an android:defaultValue")
            }
            val __value : DataViewport?
            if (savedStateHandle.contains("value")) {
                if (Parcelable::class.java.isAssignableFrom(DataViewport::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(DataViewport::class.java)
                ) {
                    __value = savedStateHandle["value"]
                } else {
                    throw UnsupportedOperationException(DataViewport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"value\" is missing and does not have an android:defaultValue")
            }
            val __viewports : Array<DataViewport>?
            if (savedStateHandle.contains("viewports")) {
                // The array is read as Parcelables and copied element by element into a typed
                // array, as in fromBundle, so a wrong element type fails with ClassCastException.
                val __array = savedStateHandle.get<Array<Parcelable>?>("viewports")
                __viewports = if (__array != null) {
                    Array<DataViewport>(__array.size) { index -> __array[index] as DataViewport }
                } else {
                    null
                }
                if (__viewports == null) {
                    throw IllegalArgumentException("Argument \"viewports\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"viewports\" is missing and does not have an android:defaultValue")
            }
            return CameraViewportEditFragmentArgs(__cameraId, __orientation, __value,
                    __viewports)
        }
    }

    /**
     * Writes the keys that fromBundle reads. The storage form of value is chosen from the
     * DataViewport class, with Parcelable tested first, so a class implementing both interfaces is
     * stored as Parcelable; a null value is stored as null.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("cameraId", this.cameraId)
        __result.putString("orientation", this.orientation)
        if (Parcelable::class.java.isAssignableFrom(DataViewport::class.java)) {
            __result.putParcelable("value", this.value as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(DataViewport::class.java)) {
            __result.putSerializable("value", this.value as java.io.Serializable?)
        } else {
            throw UnsupportedOperationException(DataViewport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Passing Array<DataViewport> where a Parcelable array is expected compiles only because
        // DataViewport is a Parcelable, and fromBundle reads it back with getParcelableArray under
        // the same key.
        __result.putParcelableArray("viewports", this.viewports)
        return __result
    }

    /**
     * Builds a new handle with the same keys and the same value rule as toBundle, so
     * fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["cameraId"] = this.cameraId
        __result["orientation"] = this.orientation
        if (Parcelable::class.java.isAssignableFrom(DataViewport::class.java)) {
            __result["value"] = this.value as Parcelable?
        } else if (java.io.Serializable::class.java.isAssignableFrom(DataViewport::class.java)) {
            __result["value"] = this.value as java.io.Serializable?
        } else {
            throw UnsupportedOperationException(DataViewport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        __result["viewports"] = this.viewports
        return __result
    }
}
