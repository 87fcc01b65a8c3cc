/*
 * Holds the one required moreArguments value for the more dialog and moves it into and out of a
 * Bundle or a SavedStateHandle under the key "moreArguments". Writing and reading both test the
 * argument type the same way: Parcelable first, then Serializable, and any other type raises
 * UnsupportedOperationException. Since MoreDialogFragmentArguments is a Parcelable, the Parcelable
 * path is the one taken. Reading raises IllegalArgumentException when the key is absent or holds
 * null, so a built MoreDialogFragmentArgs always has a non-null value.
 */
package com.lornelix.core.ui.more.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import java.io.Serializable

data class MoreDialogFragmentArgs(
    val moreArguments: MoreDialogFragmentArguments
) : NavArgs {
    /**
     * The suppression covers the interface casts below, which are only reached after the matching
     * isAssignableFrom test succeeds.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Testing Parcelable before Serializable means a type implementing both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
            result.putParcelable("moreArguments", this.moreArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
            result.putSerializable("moreArguments", this.moreArguments as Serializable)
        } else {
            throw UnsupportedOperationException(MoreDialogFragmentArguments::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
            result.set("moreArguments", this.moreArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
            result.set("moreArguments", this.moreArguments as Serializable)
        } else {
            throw UnsupportedOperationException(MoreDialogFragmentArguments::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreDialogFragmentArgs {
            val __moreArguments : MoreDialogFragmentArguments?
            if (!bundle.hasArgument(MoreDialogFragmentArgs::class.java, "moreArguments")) {
                throw IllegalArgumentException("Required argument \"moreArguments\" is missing and does not have an android:defaultValue")
            } else {
                if (Parcelable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
                    // The cast is to the nullable type so a stored null gets through to the null
                    // check below instead of failing here.
                    __moreArguments = bundle.get("moreArguments") as MoreDialogFragmentArguments?
                } else {
                    throw UnsupportedOperationException(MoreDialogFragmentArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__moreArguments == null) {
                    throw IllegalArgumentException("Argument \"moreArguments\" is marked as non-null but was passed a null value.")
                }
            }
            return MoreDialogFragmentArgs(__moreArguments)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MoreDialogFragmentArgs {
            val __moreArguments : MoreDialogFragmentArguments?
            if (savedStateHandle.contains("moreArguments")) {
                if (Parcelable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
                    // The expected type is taken from the declaration of __moreArguments.
                    __moreArguments = savedStateHandle["moreArguments"]
                } else {
                    throw UnsupportedOperationException(MoreDialogFragmentArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key set to null counts as present, so it is rejected here and not by the else
                // branch below.
                if (__moreArguments == null) {
                    throw IllegalArgumentException("Argument \"moreArguments\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"moreArguments\" is missing and does not have an android:defaultValue")
            }
            return MoreDialogFragmentArgs(__moreArguments)
        }
    }
}
