/*
 * Converts the one required UserAddPermissionsNavArgs argument between this data class, a Bundle
 * and a SavedStateHandle, using the key "data" in every direction. The two writer methods store
 * it, and the two companion readers restore it, failing with IllegalArgumentException when the key
 * is absent or its value is null. Storage form follows the argument type: Parcelable first, then
 * Serializable. A type that is neither raises UnsupportedOperationException in all four methods.
 */
package com.lornelix.core.ui.users.permission

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import java.io.Serializable

data class UserAddPermissionsFragmentArgs(
    val `data`: UserAddPermissionsNavArgs,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Checking Parcelable before Serializable means a type implementing both always goes
        // through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddPermissionsNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // SavedStateHandle.set is used in both branches; the checks only pick which cast the value
        // passes through.
        if (Parcelable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
            result.set("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
            result.set("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(UserAddPermissionsNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): UserAddPermissionsFragmentArgs {
            // A Bundle without a "data" entry, as reported by hasArgument, fails here before the
            // value is read.
            if (!bundle.hasArgument(UserAddPermissionsFragmentArgs::class.java, "data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val `data`: UserAddPermissionsNavArgs?
            if (Parcelable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
                // One get call covers both storage forms; a non-null entry of a different type
                // throws ClassCastException at this cast.
                `data` = bundle.get("data") as UserAddPermissionsNavArgs?
            } else {
                throw UnsupportedOperationException(UserAddPermissionsNavArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // An entry stored as null survives the presence check, so the null case needs this
            // separate test.
            if (`data` == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }
            return UserAddPermissionsFragmentArgs(`data`)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                UserAddPermissionsFragmentArgs {
            val `data`: UserAddPermissionsNavArgs?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)
                        || Serializable::class.java.isAssignableFrom(UserAddPermissionsNavArgs::class.java)) {
                    // No explicit cast here: the indexed read takes its type from the declared
                    // variable.
                    `data` = savedStateHandle["data"]
                } else {
                    throw UnsupportedOperationException(UserAddPermissionsNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`data` == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return UserAddPermissionsFragmentArgs(`data`)
        }
    }
}
