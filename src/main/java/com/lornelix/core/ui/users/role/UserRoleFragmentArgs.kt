/*
 * Carries one required navigation argument, a UserRoleNavArgs stored under the key "data", to and
 * from a Bundle or a SavedStateHandle. Writing chooses Parcelable or Serializable storage by
 * checking the UserRoleNavArgs class at runtime, and reading runs the same check before casting
 * the stored value back. Reading throws IllegalArgumentException when the key is absent or holds
 * null. Writing throws UnsupportedOperationException when the type is neither Parcelable nor
 * Serializable. Reading throws it too, but only after the key is found.
 */
package com.lornelix.core.ui.users.role

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class UserRoleFragmentArgs(
    val data: UserRoleNavArgs
) : NavArgs {
    /**
     * Each writer returns a new container that holds only the "data" entry.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the instance, so every call takes the same
        // branch. Parcelable wins when the type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(UserRoleNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
            result["data"] = this.data as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
            result["data"] = this.data as Serializable
        } else {
            throw UnsupportedOperationException(UserRoleNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserRoleFragmentArgs {
            // The class loader is set before reading so that app classes stored in the Bundle can
            // be resolved when they are unparcelled.
            bundle.classLoader = UserRoleFragmentArgs::class.java.classLoader
            val __data : UserRoleNavArgs?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserRoleNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
                // bundle.get is untyped, so if the key holds a value of another type, this cast
                // throws ClassCastException.
                __data = bundle.get("data") as UserRoleNavArgs?
                } else {
                    throw UnsupportedOperationException(UserRoleNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected like a missing key, which keeps
                // data non-null.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")

            }
            return UserRoleFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserRoleFragmentArgs {
            val __data : UserRoleNavArgs?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserRoleNavArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserRoleNavArgs::class.java)) {
                // The type argument is inferred from __data, so the stored value is cast to
                // UserRoleNavArgs as it is read.
                __data = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(UserRoleNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return UserRoleFragmentArgs(__data)
        }
    }
}
