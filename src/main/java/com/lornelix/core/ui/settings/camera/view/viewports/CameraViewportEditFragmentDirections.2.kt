package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.DataViewport
import java.io.Serializable

class CameraViewportEditFragmentDirections private constructor() {
  /**
   * Carries the same keys as CameraViewportsFragmentArgs, plus an optional value.
   */
  data class ActionCameraViewportEditFragment(
    val cameraId: String,
    val orientation: String,
    val value: com.lornelix.player_sdk.model.DataViewport?,
    val viewports: Array<com.lornelix.player_sdk.model.DataViewport>
  ) : NavDirections {
    override val actionId: Int = R.id.actionCameraViewportEditFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cameraId", this.cameraId)
        result.putString("orientation", this.orientation)
        // The storage kind for value is chosen by checking the class of DataViewport at runtime. A
        // null value is still written under "value", so the key is present either way.
        if (Parcelable::class.java.isAssignableFrom(DataViewport::class.java)) {
          result.putParcelable("value", this.value as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DataViewport::class.java)) {
          result.putSerializable("value", this.value as Serializable?)
        } else {
          throw UnsupportedOperationException(DataViewport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putParcelableArray("viewports", this.viewports)
        return result
      }
  }

  companion object {
    fun actionCameraViewportEditFragment(
      cameraId: String,
      orientation: String,
      value: com.lornelix.player_sdk.model.DataViewport?,
      viewports: Array<com.lornelix.player_sdk.model.DataViewport>
    ): NavDirections = ActionCameraViewportEditFragment(cameraId, orientation, value, viewports)
  }
}
