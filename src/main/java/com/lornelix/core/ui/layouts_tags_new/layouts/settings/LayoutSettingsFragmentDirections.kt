/*
 * Builds the navigation actions that leave the layout settings screen. Each local factory wraps
 * its parameters in a private NavDirections. That class pairs a fixed actionId with an arguments
 * getter, which packs the parameters into a new Bundle on every read. Callers get only the
 * NavDirections interface. actionOpenAddCamerasFromCore takes the same parameters but returns
 * whatever LayoutNavDirections.openLayoutsHome builds, not the local action.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.`annotation`.CheckResult
import androidx.navigation.NavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.hanwha.android.R
import java.io.Serializable

class LayoutSettingsFragmentDirections private constructor() {
  @Suppress("CAST_NEVER_SUCCEEDS")
  private data class ActionOpenAddCameras(
    public val layout: LayoutV3? = null,
    public val returnResult: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_add_cameras

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the arguments writer, this getter has no throwing branch. If LayoutV3 were
        // neither Parcelable nor Serializable, "layout" would be left out while "returnResult" is
        // still written.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
          result.putParcelable("layout", this.layout as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
          result.putSerializable("layout", this.layout as Serializable?)
        }
        // "returnResult" is written whatever the layout branch does, so a receiver always finds
        // the flag.
        result.putBoolean("returnResult", this.returnResult)
        return result
      }
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  private data class ActionOpenSelect(
    public val `data`: com.lornelix.core.component.select.SelectFragmentNavArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_select

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // data is non-null, so the casts have no nullable marker.
        if (Parcelable::class.java.isAssignableFrom(com.lornelix.core.component.select.SelectFragmentNavArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.lornelix.core.component.select.SelectFragmentNavArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException("${com.lornelix.core.component.select.SelectFragmentNavArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    @CheckResult
    public fun actionOpenAddCameras(layout: LayoutV3? = null, returnResult: Boolean = false):
        NavDirections = ActionOpenAddCameras(layout, returnResult)

    @CheckResult
    public fun actionOpenAddCamerasFromCore(layout: LayoutV3? = null, returnResult: Boolean = false):
            NavDirections = com.lornelix.core.LayoutNavDirections.openLayoutsHome(layout, returnResult)

    @CheckResult
    public fun actionOpenSelect(`data`: com.lornelix.core.component.select.SelectFragmentNavArgs):
        NavDirections = ActionOpenSelect(data)
  }
}
