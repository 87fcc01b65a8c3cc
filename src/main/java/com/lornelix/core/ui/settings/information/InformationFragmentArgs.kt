/*
 * Converts InformationArgs to and from a Bundle or a SavedStateHandle under the key "data".
 * toBundle and toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it
 * back. The readers throw IllegalArgumentException when the key is missing or holds null. Each
 * method checks whether InformationArgs is Parcelable or Serializable; because it implements
 * Parcelable, the Parcelable path is the one taken.
 */
package com.lornelix.core.ui.settings.information

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class InformationFragmentArgs(val data: InformationArgs) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the class, not the instance, so it gives the same answer on every call.
    if (Parcelable::class.java.isAssignableFrom(InformationArgs::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InformationArgs::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(InformationArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(InformationArgs::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InformationArgs::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(InformationArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): InformationFragmentArgs {
      // The class loader is set so the Parcelable InformationArgs can be unmarshalled when the
      // bundle is read.
      bundle.setClassLoader(InformationFragmentArgs::class.java.classLoader)
      // A missing key and a key that holds null lead to different error messages below.
      if (!bundle.containsKey("data")) {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(InformationArgs::class.java) &&
          !Serializable::class.java.isAssignableFrom(InformationArgs::class.java)) {
        throw UnsupportedOperationException(InformationArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Bundle.get is deprecated, which is why the method suppresses the warning. The cast accepts
      // null so that the check below can report it.
      val data = bundle.get("data") as InformationArgs?
      if (data == null) {
        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
      }
      return InformationFragmentArgs(data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InformationFragmentArgs {
      if (!savedStateHandle.contains("data")) {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(InformationArgs::class.java) &&
          !Serializable::class.java.isAssignableFrom(InformationArgs::class.java)) {
        throw UnsupportedOperationException(InformationArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Unlike fromBundle, this method sets no class loader and reads the value straight from the
      // handle.
      val data = savedStateHandle.get<InformationArgs>("data")
      if (data == null) {
        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
      }
      return InformationFragmentArgs(data)
    }
  }
}
