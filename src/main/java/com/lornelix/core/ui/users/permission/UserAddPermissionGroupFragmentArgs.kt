/*
 * Moves the single required UserAddPermissionGroupNavArgs argument between this data class, a
 * Bundle and a SavedStateHandle, always under the key "data". toBundle and toSavedStateHandle
 * write it out, and fromBundle and fromSavedStateHandle read it back. Both readers reject a
 * missing key or a null value with IllegalArgumentException. Each method chooses the storage form
 * by whether the argument type is Parcelable, or else Serializable, and throws
 * UnsupportedOperationException when it is neither, so the readers accept whatever the writers
 * stored.
 */
package com.lornelix.core.ui.users.permission

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import java.io.Serializable

data class UserAddPermissionGroupFragmentArgs(
    val `data`: UserAddPermissionGroupNavArgs,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type that is both Parcelable and Serializable is stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddPermissionGroupNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
            // The type checks mirror toBundle and only decide which cast is applied before the
            // value is stored.
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddPermissionGroupNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): UserAddPermissionGroupFragmentArgs {
            // When hasArgument reports no "data" entry, this fails with IllegalArgumentException
            // before any type check or read.
            if (!bundle.hasArgument(UserAddPermissionGroupFragmentArgs::class.java, "data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val `data`: UserAddPermissionGroupNavArgs?
            if (Parcelable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
                // bundle.get returns the value whichever put call stored it; a non-null value of
                // another type fails this cast with ClassCastException.
                `data` = bundle.get("data") as UserAddPermissionGroupNavArgs?
            } else {
                throw UnsupportedOperationException(UserAddPermissionGroupNavArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null passes the presence check and is rejected here.
            if (`data` == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }
            return UserAddPermissionGroupFragmentArgs(`data`)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                UserAddPermissionGroupFragmentArgs {
            val `data`: UserAddPermissionGroupNavArgs?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)
                        || Serializable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
                    // The value type is inferred from the declared nullable variable, so no
                    // explicit cast appears.
                    `data` = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(UserAddPermissionGroupNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`data` == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return UserAddPermissionGroupFragmentArgs(`data`)
        }
    }
}
