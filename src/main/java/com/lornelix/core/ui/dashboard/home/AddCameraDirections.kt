/*
 * Builds the NavDirections for the add-camera actions. Callers use the companion functions, which
 * wrap the given argument object in a private direction class. That class pairs an action id with
 * an arguments getter that packs the object into a Bundle. No state is shared between calls. Each
 * call returns a new immutable value, and the Bundle is built only when arguments is read.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraFragmentNavArgs
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraV3FragmentNavArgs
import com.lornelix.core.AvailableDevicesDirections
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to get directions from
 * this class.
 */
public class AddCameraDirections private constructor() {
  private data class ActionAddCameraFragment(
    val `data`: AddCameraFragmentNavArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionAddCameraFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read, so a caller can change the one it receives without
        // affecting later reads.
        val result = Bundle()
        // The check runs on the declared class, not the runtime object. A type that implements
        // both Parcelable and Serializable therefore always takes this first branch, and a type
        // that implements neither makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(AddCameraFragmentNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionAddCameraV3Fragment(
    val `data`: AddCameraV3FragmentNavArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionAddCameraV3Fragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddCameraV3FragmentNavArgs::class.java))
            {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(AddCameraV3FragmentNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun defaultDirections(): NavDirections = AvailableDevicesDirections.availableDevices()

    public fun addCamera(`data`: AddCameraFragmentNavArgs): NavDirections =
        ActionAddCameraFragment(data)

    public fun addCameraV3(`data`: AddCameraV3FragmentNavArgs): NavDirections =
        ActionAddCameraV3Fragment(data)
  }
}
