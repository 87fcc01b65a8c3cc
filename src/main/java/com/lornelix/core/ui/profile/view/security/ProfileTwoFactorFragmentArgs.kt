/*
 * Holds the Profile argument of the two-factor screen and moves it to and from a Bundle or a
 * SavedStateHandle under the key "profile". The write methods pick Parcelable when Profile
 * implements it, else Serializable, and throw UnsupportedOperationException otherwise. The read
 * methods first require the key to exist and then require a non-null value, throwing
 * IllegalArgumentException in either case. ProfileFragmentDirections writes the same key, so the
 * two must stay in step.
 */
package com.lornelix.core.ui.profile.view.security

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.profile.Profile
import java.io.Serializable

data class ProfileTwoFactorFragmentArgs(
  val profile: Profile
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The branch is chosen from the Profile class, so every instance takes the same path; the cast
    // cannot meet null because profile is non-nullable.
    if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
      result.putParcelable("profile", this.profile as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
      result.putSerializable("profile", this.profile as Serializable?)
    } else {
      throw UnsupportedOperationException(Profile::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
      result.set("profile", this.profile as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
      result.set("profile", this.profile as Serializable?)
    } else {
      throw UnsupportedOperationException(Profile::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileTwoFactorFragmentArgs {
      // The class loader must be set before get so that a parcelled Profile can be rebuilt with
      // this app's classes.
      bundle.classLoader = ProfileTwoFactorFragmentArgs::class.java.classLoader
      val __profile : Profile?
      if (bundle.containsKey("profile")) {
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
            Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          // A value of another type under this key fails this cast with ClassCastException, not
          // with the IllegalArgumentException below.
          __profile = bundle.get("profile") as Profile?
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
      }
      // Unlike the password arguments, a stored null is rejected here because the data class field
      // is non-nullable.
      if (__profile == null) {
        throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.")
      }
      return ProfileTwoFactorFragmentArgs(__profile)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileTwoFactorFragmentArgs {
      val __profile : Profile?
      if (savedStateHandle.contains("profile")) {
        if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
            Serializable::class.java.isAssignableFrom(Profile::class.java)) {
          __profile = savedStateHandle.get<Profile?>("profile")
        } else {
          throw UnsupportedOperationException(Profile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
      }
      // Same null rule as fromBundle, so both restore paths accept exactly the same states.
      if (__profile == null) {
        throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value")
      }
      return ProfileTwoFactorFragmentArgs(__profile)
    }
  }
}
