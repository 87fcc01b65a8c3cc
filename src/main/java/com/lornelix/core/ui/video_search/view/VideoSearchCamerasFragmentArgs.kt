/*
 * Holds the single required argument of the cameras screen, a `dateTimeUTC` string. It writes and
 * reads that value under the key "dateTimeUTC", in a `Bundle` or a `SavedStateHandle`. It uses the
 * same key that `VideoSearchNavActions.ActionToVideoSearchCamerasFragment.arguments` writes.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VideoSearchCamerasFragmentArgs(
    val dateTimeUTC: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("dateTimeUTC", this.dateTimeUTC)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): androidx.lifecycle.SavedStateHandle {
        val result = androidx.lifecycle.SavedStateHandle()
        result.set("dateTimeUTC", this.dateTimeUTC)
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoSearchCamerasFragmentArgs {
            // Sets the bundle's class loader to this class's own before anything is read from it.
            bundle.classLoader = VideoSearchCamerasFragmentArgs::class.java.classLoader
            val __dateTimeUTC : String?
            if (bundle.containsKey("dateTimeUTC")) {
              __dateTimeUTC = bundle.getString("dateTimeUTC")
              if (__dateTimeUTC == null) {
                throw IllegalArgumentException("Argument \"dateTimeUTC\" is marked as non-null but was passed a null value.")
              }
            } else {
              throw IllegalArgumentException("Required argument \"dateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            return VideoSearchCamerasFragmentArgs(__dateTimeUTC)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            VideoSearchCamerasFragmentArgs {
            // The `contains` check separates a missing key from a stored null, which the `?:
            // throw` below reports instead.
            if (!savedStateHandle.contains("dateTimeUTC")) {
                throw IllegalArgumentException("Required argument \"dateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            return VideoSearchCamerasFragmentArgs(savedStateHandle.get<String>("dateTimeUTC") ?: throw IllegalArgumentException("Argument \"dateTimeUTC\" is marked as non-null but was passed a null value"))
        }
    }
}
