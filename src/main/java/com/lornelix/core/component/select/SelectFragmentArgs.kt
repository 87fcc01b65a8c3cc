/*
 * Holds the select screen's single "data" argument and moves it between this object and a Bundle
 * or SavedStateHandle, always under the key "data". Writing chooses the Parcelable or Serializable
 * path by checking at runtime, through reflection, which of the two SelectFragmentNavArgs
 * implements. Reading requires the key to be present with a non-null value and throws
 * IllegalArgumentException otherwise. toBundle pairs with fromBundle, and toSavedStateHandle pairs
 * with fromSavedStateHandle.
 */
package com.lornelix.core.component.select

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class SelectFragmentArgs(
    val data: SelectFragmentNavArgs
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the runtime value, so every instance takes
        // the same branch.
        if (Parcelable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(SelectFragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
            // Stored under the same key that fromSavedStateHandle reads back.
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(SelectFragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectFragmentArgs {
            val data: SelectFragmentNavArgs?
            if (bundle.hasArgument(SelectFragmentArgs::class.java, "data")) {
                if (!Parcelable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java) && !Serializable::class.java.isAssignableFrom(
                        SelectFragmentNavArgs::class.java
                    )) {
                    throw UnsupportedOperationException(
                        SelectFragmentNavArgs::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A stored null passes this nullable cast and is rejected just below; a value of
                // another type throws ClassCastException here.
                data = bundle.get("data") as SelectFragmentNavArgs?
                if (data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is reported as a missing required argument, separately from a key
                // holding null.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return SelectFragmentArgs(data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectFragmentArgs {
            val data: SelectFragmentNavArgs?
            if (savedStateHandle.contains("data")) {
                if (!Parcelable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java) && !Serializable::class.java.isAssignableFrom(
                        SelectFragmentNavArgs::class.java
                    )) {
                    throw UnsupportedOperationException(
                        SelectFragmentNavArgs::class.java.getName()
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A stored null passes the contains check above and is turned into an exception
                // just below.
                data = savedStateHandle.get<SelectFragmentNavArgs>("data")
                if (data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return SelectFragmentArgs(data)
        }
    }
}
