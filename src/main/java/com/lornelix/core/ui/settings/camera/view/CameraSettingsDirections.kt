/*
 * Builds the navigation requests that lead away from the camera settings screen. Each nested data
 * class pairs one navigation action id with the arguments its target screen needs, and the
 * companion functions construct them. A caller hands the returned NavDirections to a navigation
 * controller, which reads actionId and then the arguments getter. That getter packs the fields
 * into a new Bundle under fixed string keys, and the destination must read them back by the same
 * names. Instances share no state.
 */
package com.lornelix.core.ui.settings.camera.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.core.ui.settings.camera.view.io.CameraIOType
import com.lornelix.core.ui.settings.information.InformationArgs
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.DataViewport
import java.io.Serializable

class CameraSettingsDirections {
  public data class ActionCameraTagsFragment(
    public val tags: Array<String>,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraTagsFragment

    /**
     * This getter runs on every read, so each access returns a new Bundle. An empty tags array
     * still stores the key, holding a zero-length array.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("tags", this.tags)
        return result
      }
  }

  public data class ActionCameraNotesFragment(
    public val notes: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraNotesFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null notes value is still written under "notes", so the key is present with a null
        // value rather than absent.
        result.putString("notes", this.notes)
        return result
      }
  }

  public data class ActionCameraPasswordFragment(
    public val cameraId: String,
    public val username: String,
    public val password: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraPasswordFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cameraId", this.cameraId)
        result.putString("username", this.username)
        // cameraId and username are non-null by type, so only password can end up stored as null.
        result.putString("password", this.password)
        return result
      }
  }

  public data class ActionCameraIOFragment(
    public val type: CameraIOType,
    public val camera: Camera,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraIOFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen from the declared class, not the runtime value. Parcelable is
        // tested first, so a type that implements both interfaces goes through putParcelable.
        // Every Kotlin enum extends java.lang.Enum, which implements Serializable, so an enum
        // class lands in the Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(CameraIOType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraIOType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // This throw fires when arguments is read, not when the direction is built, so a type
            // lacking both interfaces fails only at navigation time.
            throw UnsupportedOperationException(CameraIOType::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same choice is applied to camera. If type succeeds but camera fails, the exception
        // discards the partly filled Bundle.
        if (Parcelable::class.java.isAssignableFrom(Camera::class.java)) {
            result.putParcelable("camera", this.camera as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Camera::class.java)) {
            result.putSerializable("camera", this.camera as Serializable)
        } else {
            throw UnsupportedOperationException(Camera::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionOptionsFragment(
    public val `data`: OptionsArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionOptionsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same Parcelable-then-Serializable order as ActionCameraIOFragment, stored
        // under the key "data".
        if (Parcelable::class.java.isAssignableFrom(OptionsArgs::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OptionsArgs::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(OptionsArgs::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionCameraMetricsFragment(
    public val name: String,
    public val cameraId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraMetricsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("cameraId", this.cameraId)
        return result
      }
  }

  public data class ActionCameraViewportsFragment(
    public val cameraId: String,
    public val orientation: String,
    public val viewports: Array<DataViewport>,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraViewportsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cameraId", this.cameraId)
        result.putString("orientation", this.orientation)
        // Passing Array<DataViewport> to putParcelableArray compiles only because DataViewport is
        // Parcelable, so this field needs no runtime type check, unlike the single-object fields.
        result.putParcelableArray("viewports", this.viewports)
        return result
      }
  }

  public data class ActionCameraInformationFragment(
    public val `data`: InformationArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCameraInformationFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "data" is the same one ActionOptionsFragment uses. The two go to different
        // destinations chosen by actionId, so their bundles never meet.
        if (Parcelable::class.java.isAssignableFrom(InformationArgs::class.java)) {
            result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InformationArgs::class.java)) {
            result.putSerializable("data", this.`data` as Serializable)
        } else {
            throw UnsupportedOperationException(InformationArgs::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The factories return the NavDirections interface and hide the concrete class. Each one
   * forwards its parameters in declaration order to the matching constructor, so adding a field
   * means changing both the class and its factory.
   */
  public companion object {
    public fun actionCameraTagsFragment(tags: Array<String>): NavDirections =
        CameraSettingsDirections.ActionCameraTagsFragment(tags)

    public fun actionCameraNotesFragment(notes: String?): NavDirections =
        CameraSettingsDirections.ActionCameraNotesFragment(notes)

    public fun actionCameraPasswordFragment(
      cameraId: String,
      username: String,
      password: String?,
    ): NavDirections = CameraSettingsDirections.ActionCameraPasswordFragment(cameraId, username,
        password)

    public fun actionCameraIOFragment(type: CameraIOType, camera: Camera): NavDirections =
        CameraSettingsDirections.ActionCameraIOFragment(type, camera)

    public fun actionOptionsFragment(`data`: OptionsArgs): NavDirections =
        CameraSettingsDirections.ActionOptionsFragment(`data`)

    public fun actionCameraMetricsFragment(name: String, cameraId: String): NavDirections =
        CameraSettingsDirections.ActionCameraMetricsFragment(name, cameraId)

    public fun actionCameraViewportsFragment(
      cameraId: String,
      orientation: String,
      viewports: Array<DataViewport>,
    ): NavDirections = CameraSettingsDirections.ActionCameraViewportsFragment(cameraId, orientation,
        viewports)

    public fun actionCameraInformationFragment(`data`: InformationArgs): NavDirections =
        CameraSettingsDirections.ActionCameraInformationFragment(`data`)
  }
}
