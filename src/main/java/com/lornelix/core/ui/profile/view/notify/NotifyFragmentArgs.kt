/*
 * Carries the notify screen's one required Profile argument and converts it to and from a Bundle
 * or a SavedStateHandle under the key "profile". Each direction checks Profile's class at runtime
 * and prefers Parcelable over Serializable. If Profile implements neither, it throws
 * UnsupportedOperationException. Both readers reject a missing key or a null value with
 * IllegalArgumentException, so a read that succeeds always yields a non-null profile. Writers and
 * readers must keep using the same key string for values to round-trip.
 */
package com.lornelix.core.ui.profile.view.notify

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.profile.Profile
import java.io.Serializable

data class NotifyFragmentArgs(
    val profile: Profile,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared type Profile, not on the instance, so every call takes
        // the same branch. If Profile implements both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
            result.putParcelable("profile", this.profile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
            result.putSerializable("profile", this.profile as Serializable)
        } else {
            throw UnsupportedOperationException(Profile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
            result.set("profile", this.profile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
            result.set("profile", this.profile as Serializable)
        } else {
            throw UnsupportedOperationException(Profile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotifyFragmentArgs {
            // Giving the bundle this class's loader lets the stored Profile be unmarshalled when
            // it is read below.
            bundle.setClassLoader(NotifyFragmentArgs::class.java.classLoader)
            val __profile : Profile?
            if (bundle.containsKey("profile")) {
                if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
                        Serializable::class.java.isAssignableFrom(Profile::class.java)) {
                    // The stored object comes back as a plain value and is cast to Profile. A
                    // value of any other type under this key fails here with ClassCastException.
                    __profile = bundle.get("profile") as Profile?
                    if (__profile == null) {
                        throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Profile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
            }
            return NotifyFragmentArgs(__profile)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotifyFragmentArgs {
            // Follows the same rules as fromBundle, but reads from the handle without setting a
            // class loader.
            val __profile : Profile?
            if (savedStateHandle.contains("profile")) {
                if (Parcelable::class.java.isAssignableFrom(Profile::class.java) || Serializable::class.java.isAssignableFrom(Profile::class.java)) {
                    __profile = savedStateHandle.get<Profile?>("profile")
                    if (__profile == null) {
                        throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Profile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
            }
            return NotifyFragmentArgs(__profile)
        }
    }
}
