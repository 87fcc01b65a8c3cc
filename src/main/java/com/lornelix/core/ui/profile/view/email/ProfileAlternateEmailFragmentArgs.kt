/*
 * Holds the one required alternateEmail string a screen receives and moves it into and out of a
 * Bundle or a SavedStateHandle, always under the key "alternateEmail". toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle. Writing with one side and
 * reading with its partner yields an equal data class instance.
 */
package com.lornelix.core.ui.profile.view.email

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ProfileAlternateEmailFragmentArgs(
  public val alternateEmail: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("alternateEmail", this.alternateEmail)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("alternateEmail", this.alternateEmail)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProfileAlternateEmailFragmentArgs {
      // The bundle's class loader is set before any read, so any value it unparcels resolves
      // against the loader of this class.
      bundle.classLoader = ProfileAlternateEmailFragmentArgs::class.java.classLoader
      val __alternateEmail : String?
      if (bundle.containsKey("alternateEmail")) {
        __alternateEmail = bundle.getString("alternateEmail")
        // A key that exists but holds null is refused just like an absent key, so every returned
        // instance carries a non-null email.
        if (__alternateEmail == null) {
          throw IllegalArgumentException("Argument \"alternateEmail\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"alternateEmail\" is missing and does not have an android:defaultValue")
      }
      return ProfileAlternateEmailFragmentArgs(__alternateEmail)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileAlternateEmailFragmentArgs {
      val __alternateEmail : String?
      if (savedStateHandle.contains("alternateEmail")) {
        __alternateEmail = savedStateHandle["alternateEmail"]
        if (__alternateEmail == null) {
          throw IllegalArgumentException("Argument \"alternateEmail\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"alternateEmail\" is missing and does not have an android:defaultValue")
      }
      return ProfileAlternateEmailFragmentArgs(__alternateEmail)
    }
  }
}
