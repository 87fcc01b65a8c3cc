/*
 * Holds the one required navigation argument, a UserAddLocationsNavArgs stored under the key
 * "data", and converts it to and from a Bundle or a SavedStateHandle. The write methods pick how
 * to store it by checking Parcelable first and Serializable second; since UserAddLocationsNavArgs
 * is declared Parcelable, the Parcelable branch is the one taken. The read methods throw
 * IllegalArgumentException when the key is absent or holds null, so a caller always gets a
 * non-null value or an exception.
 */
package com.lornelix.core.ui.users.details.locations

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class UserAddLocationsFragmentArgs(
    val `data`: UserAddLocationsNavArgs,
) : NavArgs {
    /**
     * Stores data as a Parcelable under "data"; the Serializable and UnsupportedOperationException
     * branches are only reached if the argument type stops implementing Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddLocationsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same key and value, so fromSavedStateHandle can read back what
     * this writes.
     */
    @SuppressLint("RestrictedApi")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddLocationsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserAddLocationsFragmentArgs {
            // Points the bundle at this class's loader so it can resolve the app's Parcelable
            // class when it unparcels the value.
            bundle.classLoader = UserAddLocationsFragmentArgs::class.java.classLoader
            val __args: UserAddLocationsNavArgs?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java) || Serializable::class.java.isAssignableFrom(
                        UserAddLocationsNavArgs::class.java
                    )
                ) {
                    // bundle.get returns the value untyped, and the nullable cast lets a
                    // present-but-null entry reach the explicit null check below instead of
                    // failing in the cast.
                    __args = bundle.get("data") as UserAddLocationsNavArgs?
                    if (__args == null) {
                        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(UserAddLocationsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so a bundle without "data" cannot produce an
                // instance.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return UserAddLocationsFragmentArgs(__args)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserAddLocationsFragmentArgs {
            val __args: UserAddLocationsNavArgs?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserAddLocationsNavArgs::class.java) || Serializable::class.java.isAssignableFrom(
                        UserAddLocationsNavArgs::class.java
                    )
                ) {
                    // contains can be true while the stored value is null, which the next check
                    // rejects.
                    __args = savedStateHandle.get<UserAddLocationsNavArgs>("data")
                    if (__args == null) {
                        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(UserAddLocationsNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return UserAddLocationsFragmentArgs(__args)
        }
    }
}
