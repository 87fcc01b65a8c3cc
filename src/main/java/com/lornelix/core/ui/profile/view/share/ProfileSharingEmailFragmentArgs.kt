/*
 * Carries the required Device argument for the share-email screen under the key "camera". toBundle
 * and toSavedStateHandle write it. fromBundle and fromSavedStateHandle read it back and throw when
 * the key is missing or its value is null. The key must match the one that
 * ProfileShareFragmentDirections writes, or reading fails.
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.RequiresApi
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.device.Device
import java.io.Serializable

data class ProfileSharingEmailFragmentArgs(
  val camera: Device
) : NavArgs {
  /**
   * Uses the same Parcelable-first choice as the navigation action, so a bundle written here can
   * be read back by fromBundle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
      result.putParcelable("camera", this.camera as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
      result.putSerializable("camera", this.camera as Serializable)
    } else {
      // Throws at write time when Device implements neither Parcelable nor Serializable, rather
      // than storing a value that could not be restored.
      throw UnsupportedOperationException(Device::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle but writes into a new SavedStateHandle under the same key.
   */
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
      result.set("camera", this.camera as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
      result.set("camera", this.camera as Serializable)
    } else {
      throw UnsupportedOperationException(Device::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileSharingEmailFragmentArgs {
      // Sets the bundle's class loader to the app's own, so that a Parcelable Device can be
      // unmarshalled. The platform's default loader may not find app classes.
      bundle.classLoader = ProfileSharingEmailFragmentArgs::class.java.classLoader
      val __camera : Device?
      if (bundle.containsKey("camera")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          // The cast is checked at runtime. A value of another type under "camera" throws
          // ClassCastException, not the IllegalArgumentException below.
          __camera = bundle.get("camera") as Device?
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a key that is missing.
        if (__camera == null) {
          throw IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a missing key always ends in an exception.
        throw IllegalArgumentException("Required argument \"camera\" is missing and does not have an android:defaultValue")
      }
      return ProfileSharingEmailFragmentArgs(__camera)
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ProfileSharingEmailFragmentArgs {
      val __camera : Device?
      if (savedStateHandle.contains("camera")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          // The typed get relies on the declared Device? type. Unlike the bundle path, no class
          // loader is set here.
          __camera = savedStateHandle["camera"]
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__camera == null) {
          throw IllegalArgumentException("Argument \"camera\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"camera\" is missing and does not have an android:defaultValue")
      }
      // At this point __camera has been smart-cast to non-null by the checks above.
      return ProfileSharingEmailFragmentArgs(__camera)
    }
  }
}
