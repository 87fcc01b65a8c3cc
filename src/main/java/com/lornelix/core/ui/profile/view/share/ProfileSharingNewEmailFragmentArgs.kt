/*
 * Moves the two arguments of the new-email sharing screen between a typed object, a Bundle and a
 * SavedStateHandle, using the keys that ProfileSharingFragmentDirections writes. toBundle and
 * toSavedStateHandle write the arguments out, and fromBundle and fromSavedStateHandle read them
 * back. The readers throw IllegalArgumentException when a key is absent or holds null, so a
 * returned instance always has both values non-null. CameraShares must implement Parcelable or
 * Serializable, or else every write and every read throws UnsupportedOperationException.
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.profile.CameraShares
import java.io.Serializable

data class ProfileSharingNewEmailFragmentArgs(
    val cameraShares: CameraShares,
    val cameraId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is chosen by the declared class of CameraShares, so every call takes the same
        // path; Parcelable is preferred when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(CameraShares::class.java)) {
            result.putParcelable("cameraShares", this.cameraShares as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraShares::class.java)) {
            result.putSerializable("cameraShares", this.cameraShares as Serializable)
        } else {
            throw UnsupportedOperationException(
                CameraShares::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }

        result.putString("cameraId", this.cameraId)
        return result
    }

    /**
     * Builds a new, standalone handle holding the same two keys as toBundle, for code that reads
     * its arguments from a SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CameraShares::class.java)) {
            result.set("cameraShares", this.cameraShares as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraShares::class.java)) {
            result.set("cameraShares", this.cameraShares as Serializable)
        } else {
            throw UnsupportedOperationException(
                CameraShares::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }

        result.set("cameraId", this.cameraId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileSharingNewEmailFragmentArgs {
            // Setting the class loader lets the Bundle find the CameraShares class when it
            // unparcels the stored value.
            bundle.setClassLoader(ProfileSharingNewEmailFragmentArgs::class.java.classLoader)
            val cameraShares: CameraShares
            if (!bundle.containsKey("cameraShares")) {
                throw IllegalArgumentException("Required argument \"cameraShares\" is missing and does not have an android:defaultValue")
            } else {
                // The type check runs only after the key is known to exist, so a missing key is
                // reported before any problem with the type.
                if (!Parcelable::class.java.isAssignableFrom(CameraShares::class.java)
                    && !Serializable::class.java.isAssignableFrom(CameraShares::class.java)
                ) {
                    throw UnsupportedOperationException(
                        CameraShares::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // get returns the value in whatever form it was stored. The nullable cast yields
                // null only for a stored null, which becomes an IllegalArgumentException; a stored
                // value of another type throws ClassCastException instead.
                cameraShares = bundle.get("cameraShares") as CameraShares?
                        ?: throw IllegalArgumentException("Argument \"cameraShares\" is marked as non-null but was passed a null value.")
            }

            val cameraId: String
            // containsKey separates a missing key from one mapped to null. For example,
            // putString("cameraId", null) passes this check and then fails in the null branch.
            if (bundle.containsKey("cameraId")) {
                cameraId = bundle.getString("cameraId")
                    ?: throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }

            return ProfileSharingNewEmailFragmentArgs(cameraShares, cameraId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileSharingNewEmailFragmentArgs {
            val cameraShares: CameraShares
            // This mirrors fromBundle, but needs no class loader, because the handle holds the
            // objects themselves.
            if (!savedStateHandle.contains("cameraShares")) {
                throw IllegalArgumentException("Required argument \"cameraShares\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(CameraShares::class.java)
                    && !Serializable::class.java.isAssignableFrom(CameraShares::class.java)
                ) {
                    throw UnsupportedOperationException(
                        CameraShares::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                cameraShares = savedStateHandle.get<CameraShares>("cameraShares")
                        ?: throw IllegalArgumentException("Argument \"cameraShares\" is marked as non-null but was passed a null value")
            }

            val cameraId: String
            if (savedStateHandle.contains("cameraId")) {
                // As with cameraShares, a present key holding null is rejected with its own
                // message, distinct from the message for a missing key.
                cameraId = savedStateHandle.get<String>("cameraId")
                    ?: throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }

            return ProfileSharingNewEmailFragmentArgs(cameraShares, cameraId)
        }
    }
}
