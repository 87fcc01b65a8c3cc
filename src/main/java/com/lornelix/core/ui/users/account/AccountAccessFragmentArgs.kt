/*
 * Carries one required navigation argument, an AccountAccessNavArgs stored under the key "data",
 * and converts it to and from a Bundle or a SavedStateHandle. The to- methods store it as
 * Parcelable if the class allows, otherwise as Serializable. The from- methods first require the
 * key, then read the value back and reject a null. Every branch tests the declared class, not the
 * runtime value, so each call takes the same path. A class implementing neither interface makes
 * all four methods throw UnsupportedOperationException.
 */
package com.lornelix.core.ui.users.account

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Arguments to configure the account access fragment.
 */
data class AccountAccessFragmentArgs(
    val data: AccountAccessNavArgs,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is always written
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
            AccountAccessNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(
            AccountAccessNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountAccessFragmentArgs {
            // The class loader is set before the read so the Bundle can resolve the stored object
            // back to the AccountAccessNavArgs class.
            bundle.classLoader = AccountAccessFragmentArgs::class.java.classLoader
            val __key = "data"
            // A missing key throws IllegalArgumentException here, while a key present with a null
            // value passes this check and is caught by requireNotNull below.
            if (!bundle.containsKey(__key)) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val data : AccountAccessNavArgs?
            if (Parcelable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java) ||
                Serializable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)
            ) {
                // Casting to the nullable type lets a stored null reach requireNotNull, which
                // throws IllegalArgumentException; a value of an unrelated class fails the cast
                // with ClassCastException instead.
                data = bundle.get("data") as AccountAccessNavArgs?
                requireNotNull(data) {
                    "Argument \"data\" is marked as non-null but was passed a null value."
                }
            } else {
                throw UnsupportedOperationException(AccountAccessNavArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return AccountAccessFragmentArgs(data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AccountAccessFragmentArgs {
            val __key = "data"
            // The rules match fromBundle: an absent key throws here, and a stored null is rejected
            // after the read.
            if (!savedStateHandle.contains(__key)) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val data : AccountAccessNavArgs?
            if (Parcelable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java) ||
                Serializable::class.java.isAssignableFrom(AccountAccessNavArgs::class.java)
            ) {
                data = savedStateHandle.get<AccountAccessNavArgs?>("data")
                requireNotNull(data) {
                    "Argument \"data\" is marked as non-null but was passed a null value"
                }
            } else {
                throw UnsupportedOperationException(AccountAccessNavArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return AccountAccessFragmentArgs(data)
        }
    }
}
