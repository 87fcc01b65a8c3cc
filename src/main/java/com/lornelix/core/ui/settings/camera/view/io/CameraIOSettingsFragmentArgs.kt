/*
 * Carries the two required arguments for the IO settings screen, an IO type and a camera, and
 * converts them to and from a Bundle or a SavedStateHandle. Each writer checks at runtime whether
 * a class is Parcelable, otherwise Serializable, and stores the value under "type" and "camera".
 * The readers use the same keys, so the writers and readers must change together. Reading throws
 * IllegalArgumentException when a key is missing or holds null. Any path throws
 * UnsupportedOperationException when a class is neither Parcelable nor Serializable.
 */
package com.lornelix.core.ui.settings.camera.view.io

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.camera.Camera
import java.io.Serializable

/**
 * Args for [CameraIOSettingsFragment].
 */
data class CameraIOSettingsFragmentArgs(
    val type: CameraIOType,
    val camera: Camera
) : NavArgs {
    /**
     * The compiler cannot see that each cast is guarded by an isAssignableFrom check, so the cast
     * warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class that implements both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CameraIOType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraIOType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // The exception escapes before the bundle is returned, so the caller never receives a
            // half-filled bundle.
            throw UnsupportedOperationException(
                CameraIOType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The camera follows the same rule as the type and goes under its own key, "camera".
        if (Parcelable::class.java.isAssignableFrom(Camera::class.java)) {
            result.putParcelable("camera", this.camera as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Camera::class.java)) {
            result.putSerializable("camera", this.camera as Serializable)
        } else {
            throw UnsupportedOperationException(
                Camera::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * This mirrors toBundle but writes into a SavedStateHandle, using the keys that
     * fromSavedStateHandle reads.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CameraIOType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraIOType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(
                CameraIOType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(Camera::class.java)) {
            result.set("camera", this.camera as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Camera::class.java)) {
            result.set("camera", this.camera as Serializable)
        } else {
            throw UnsupportedOperationException(
                Camera::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraIOSettingsFragmentArgs {
            // Setting the class loader lets the bundle find this app's classes when it unmarshals
            // the stored Parcelable or Serializable values.
            bundle.classLoader = CameraIOSettingsFragmentArgs::class.java.classLoader
            val __type: CameraIOType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(CameraIOType::class.java) ||
                    Serializable::class.java.isAssignableFrom(CameraIOType::class.java)
                ) {
                    // The untyped value is cast to a nullable type so that a stored null reaches
                    // the clear message below. A value of another class throws ClassCastException
                    // here.
                    __type = bundle.get("type") as CameraIOType?
                } else {
                    throw UnsupportedOperationException(
                        CameraIOType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no fallback value, so a bundle without "type" is always rejected.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __camera: Camera?
            if (bundle.containsKey("camera")) {
                if (Parcelable::class.java.isAssignableFrom(Camera::class.java) ||
                    Serializable::class.java.isAssignableFrom(Camera::class.java)
                ) {
                    // The camera is read the same way as the type: it is cast to a nullable type
                    // and checked for null right after.
                    __camera = bundle.get("camera") as Camera?
                } else {
                    throw UnsupportedOperationException(
                        Camera::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__camera == null) {
                    throw IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"camera\" is missing and does not have an android:defaultValue")
            }
            // Both locals are known to be non-null here, because every other branch above throws.
            return CameraIOSettingsFragmentArgs(__type, __camera)
        }

        /**
         * Unlike fromBundle, this sets no class loader, because it reads values already held in
         * the handle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            CameraIOSettingsFragmentArgs {
            val __type: CameraIOType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(CameraIOType::class.java) ||
                    Serializable::class.java.isAssignableFrom(CameraIOType::class.java)
                ) {
                    // A stored null passes this read and is rejected by the null check that
                    // follows.
                    __type = savedStateHandle.get<CameraIOType?>("type")
                } else {
                    throw UnsupportedOperationException(
                        CameraIOType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __camera: Camera?
            if (savedStateHandle.contains("camera")) {
                if (Parcelable::class.java.isAssignableFrom(Camera::class.java) ||
                    Serializable::class.java.isAssignableFrom(Camera::class.java)
                ) {
                    __camera = savedStateHandle.get<Camera?>("camera")
                } else {
                    throw UnsupportedOperationException(
                        Camera::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__camera == null) {
                    throw IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"camera\" is missing and does not have an android:defaultValue")
            }
            // The same missing-key and null rules apply here as in fromBundle, so both sources
            // give equal args for equal data.
            return CameraIOSettingsFragmentArgs(__type, __camera)
        }
    }
}
