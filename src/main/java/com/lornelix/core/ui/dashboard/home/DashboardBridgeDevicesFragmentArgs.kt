/*
 * Carries the single required bridge argument between a Bundle or SavedStateHandle and a typed
 * value under the key "bridge". The to methods write that key and the from methods read it back,
 * so the key names must stay the same in all four. Each method picks Parcelable or Serializable
 * storage by checking Bridge's class, not the instance, so every call takes the same branch.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import com.lornelix.core.model.device.bridge.Bridge
import java.io.Serializable

public data class DashboardBridgeDevicesFragmentArgs(
  public val bridge: Bridge,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Bridge type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
      result.putParcelable("bridge", this.bridge as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
      result.putSerializable("bridge", this.bridge as Serializable)
    } else {
      // Reached only when Bridge implements neither interface. The throw then happens on every
      // call, whatever the bridge value.
      throw UnsupportedOperationException(Bridge::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
      result.set("bridge", this.bridge as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
      result.set("bridge", this.bridge as Serializable)
    } else {
      throw UnsupportedOperationException(Bridge::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DashboardBridgeDevicesFragmentArgs {
      val __bridge : Bridge?
      if (bundle.hasArgument(DashboardBridgeDevicesFragmentArgs::class.java, "bridge")) {
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java) ||
            Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
          // A null value stays null through the nullable cast. A value of another type under this
          // key fails the cast with ClassCastException.
          __bridge = bundle.get("bridge") as Bridge?
        } else {
          throw UnsupportedOperationException(Bridge::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Because the property is non-null, an explicit null is rejected here rather than building
        // an args object with a null bridge.
        if (__bridge == null) {
          throw IllegalArgumentException("Argument \"bridge\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bridge\" is missing and does not have an android:defaultValue")
      }
      return DashboardBridgeDevicesFragmentArgs(__bridge)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DashboardBridgeDevicesFragmentArgs {
      val __bridge : Bridge?
      if (savedStateHandle.contains("bridge")) {
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java) ||
            Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
          __bridge = savedStateHandle.get<Bridge?>("bridge")
        } else {
          throw UnsupportedOperationException(Bridge::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bridge == null) {
          throw IllegalArgumentException("Argument \"bridge\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bridge\" is missing and does not have an android:defaultValue")
      }
      // Reached only after both the presence and non-null checks have passed.
      return DashboardBridgeDevicesFragmentArgs(__bridge)
    }
  }
}
