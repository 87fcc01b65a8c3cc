/*
 * Packs the current email a screen needs into a Bundle or a SavedStateHandle under "currentEmail",
 * and rebuilds it from either one. The companion readers throw IllegalArgumentException rather
 * than return a partial object, so callers get either a complete instance or an exception.
 */
package com.lornelix.core.ui.profile.view.email

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ProfileChangeEmailFragmentArgs(
  public val currentEmail: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("currentEmail", this.currentEmail)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("currentEmail", this.currentEmail)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProfileChangeEmailFragmentArgs {
      bundle.classLoader = ProfileChangeEmailFragmentArgs::class.java.classLoader
      val __currentEmail : String?
      if (bundle.containsKey("currentEmail")) {
        __currentEmail = bundle.getString("currentEmail")
        // getString yields null both for a stored null and for a non-string value under this key,
        // and both cases end in this exception.
        if (__currentEmail == null) {
          throw IllegalArgumentException("Argument \"currentEmail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentEmail\" is missing and does not have an android:defaultValue")
      }
      return ProfileChangeEmailFragmentArgs(__currentEmail)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileChangeEmailFragmentArgs {
      val __currentEmail : String?
      if (savedStateHandle.contains("currentEmail")) {
        __currentEmail = savedStateHandle["currentEmail"]
        if (__currentEmail == null) {
          throw IllegalArgumentException("Argument \"currentEmail\" is marked as non-null but was passed a null value")
        }
      } else {
        // Neither reader supplies a default for an absent key, so every caller must put
        // "currentEmail" in first.
        throw IllegalArgumentException("Required argument \"currentEmail\" is missing and does not have an android:defaultValue")
      }
      return ProfileChangeEmailFragmentArgs(__currentEmail)
    }
  }
}
