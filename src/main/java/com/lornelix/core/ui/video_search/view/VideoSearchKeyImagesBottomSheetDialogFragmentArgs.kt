/*
 * Carries one required navigation argument, item, into and out of a Bundle or SavedStateHandle
 * under the key "item". toBundle and toSavedStateHandle write it, while fromBundle and
 * fromSavedStateHandle read it back. Both readers reject a missing key and a null value with
 * IllegalArgumentException. Every method checks the argument's class at runtime and prefers
 * Parcelable over Serializable, throwing UnsupportedOperationException when the class implements
 * neither.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * As a data class, two args objects compare equal whenever their items do.
 */
data class VideoSearchKeyImagesBottomSheetDialogFragmentArgs(

    val item: VideoSearchKeyImagesArgs,

    ) : NavArgs {

    fun toBundle(): Bundle {

        return Bundle().apply {

                // Parcelable is tested first, so a type implementing both interfaces is stored as
                // Parcelable. A type implementing neither throws instead of producing a bundle.
                if (Parcelable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) {

                    putParcelable("item", item as Parcelable)
                }
                else if (Serializable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) putSerializable(
                    "item",
                    item as Serializable
                )
                else throw UnsupportedOperationException(VideoSearchKeyImagesArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    /**
     * The suppression covers the casts of item to Parcelable or Serializable, which cannot be
     * proven statically. The runtime checks below guard them.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {

                if (Parcelable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) {

                    set("item", item as Parcelable)
                }
                else if (Serializable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) set("item", item as Serializable)
                else throw UnsupportedOperationException(VideoSearchKeyImagesArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoSearchKeyImagesBottomSheetDialogFragmentArgs {

            // Sets this class's loader on the bundle so that a Parcelable item can be unparceled
            // with its class available.
            bundle.setClassLoader(VideoSearchKeyImagesBottomSheetDialogFragmentArgs::class.java.classLoader)

            val __item : VideoSearchKeyImagesArgs?
            if (bundle.containsKey("item")) {

                // Either interface is accepted here because bundle.get returns whichever form
                // toBundle stored, without needing to know which one.
                if (Parcelable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java) || Serializable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) {

                    __item = bundle.get("item") as VideoSearchKeyImagesArgs?
                }
                else throw UnsupportedOperationException(VideoSearchKeyImagesArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two cases give distinct messages.
                if (__item == null) {

                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                }
            }
            else {

                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            return VideoSearchKeyImagesBottomSheetDialogFragmentArgs(__item)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoSearchKeyImagesBottomSheetDialogFragmentArgs {


            val __item : VideoSearchKeyImagesArgs?
            if (savedStateHandle.contains("item")) {

                // Same class check as fromBundle, so a handle that toSavedStateHandle could not
                // have written fails the same way.
                if (Parcelable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java) || Serializable::class.java.isAssignableFrom(VideoSearchKeyImagesArgs::class.java)) {

                    __item = savedStateHandle.get("item")
                }
                else throw UnsupportedOperationException(VideoSearchKeyImagesArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                // A null value is rejected exactly as in fromBundle, so the constructor below
                // always receives a non-null item.
                if (__item == null) {

                    throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                }
            }
            else {

                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            return VideoSearchKeyImagesBottomSheetDialogFragmentArgs(__item)
        }
    }
}
