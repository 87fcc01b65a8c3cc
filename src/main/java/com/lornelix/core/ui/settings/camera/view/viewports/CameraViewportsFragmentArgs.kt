/*
 * Carries three navigation arguments for the camera viewports screen (a camera id, an orientation
 * string and an array of DataViewport) and converts them to and from a Bundle and a
 * SavedStateHandle. toBundle and toSavedStateHandle write each value under its field name, and
 * fromBundle and fromSavedStateHandle read the same keys back, so the key strings must match in
 * all four methods. Both readers throw IllegalArgumentException when a key is absent or holds
 * null, because no argument has a default.
 */
package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import com.lornelix.player_sdk.model.DataViewport

data class CameraViewportsFragmentArgs(
    val cameraId: String,
    val orientation: String,
    val viewports: Array<com.lornelix.player_sdk.model.DataViewport>
) : NavArgs {
  /**
   * Writes the keys "cameraId", "orientation" and "viewports"; fromBundle reads exactly these
   * keys, so renaming one here breaks the round trip.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("cameraId", this.cameraId)
    result.putString("orientation", this.orientation)
    result.putParcelableArray("viewports", this.viewports)
    return result
  }

  /**
   * Uses the same three keys as toBundle, so fromSavedStateHandle can rebuild an equal set of
   * arguments from the result.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("cameraId", this.cameraId)
    result.set("orientation", this.orientation)
    result.set("viewports", this.viewports)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CameraViewportsFragmentArgs {
      val __cameraId : String?
      if (bundle.hasArgument(CameraViewportsFragmentArgs::class.java, "cameraId")) {
        __cameraId = bundle.getString("cameraId")
        if (__cameraId == null) {
          throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
      }
      val __orientation : String?
      if (bundle.containsKey("orientation")) {
        __orientation = bundle.getString("orientation")
        if (__orientation == null) {
          throw IllegalArgumentException("Argument \"orientation\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orientation\" is missing and does not have an android:defaultValue")
      }
      val __viewports : Array<com.lornelix.player_sdk.model.DataViewport>?
      if (bundle.containsKey("viewports")) {
        val parcelableArray = bundle.getParcelableArray("viewports")
        __viewports = if (parcelableArray != null) {
            // getParcelableArray returns an Array<Parcelable>, which cannot be cast as a whole to
            // Array<DataViewport>, so each element is cast into a new typed array. An element of
            // another type throws ClassCastException. For example, a stored array of 3 viewports
            // yields a new array of size 3, and an empty stored array yields an empty viewports
            // array.
            Array(parcelableArray.size) { index -> parcelableArray[index] as com.lornelix.player_sdk.model.DataViewport}
        } else {
          null
        }
        if (__viewports == null) {
          throw IllegalArgumentException("Argument \"viewports\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"viewports\" is missing and does not have an android:defaultValue")
      }
      return CameraViewportsFragmentArgs(__cameraId, __orientation, __viewports)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraViewportsFragmentArgs {
      val __cameraId : String?
      if (savedStateHandle.contains("cameraId")) {
        __cameraId = savedStateHandle["cameraId"]
        if (__cameraId == null) {
          throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
      }
      val __orientation : String?
      if (savedStateHandle.contains("orientation")) {
        __orientation = savedStateHandle["orientation"]
        if (__orientation == null) {
          throw IllegalArgumentException("Argument \"orientation\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orientation\" is missing and does not have an android:defaultValue")
      }
      val __viewports : Array<com.lornelix.player_sdk.model.DataViewport>?
      if (savedStateHandle.contains("viewports")) {
        // The value is read as Array<Parcelable> and copied element by element, so the array set
        // by toSavedStateHandle is read the same way as a plain Parcelable array.
        val parcelableArray = savedStateHandle.get<Array<android.os.Parcelable>>("viewports")
        __viewports = if (parcelableArray != null) {
            Array(parcelableArray.size) { index -> parcelableArray[index] as com.lornelix.player_sdk.model.DataViewport}
        } else {
          null
        }
        if (__viewports == null) {
          throw IllegalArgumentException("Argument \"viewports\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"viewports\" is missing and does not have an android:defaultValue")
      }
      return CameraViewportsFragmentArgs(__cameraId, __orientation, __viewports)
    }
  }
}
