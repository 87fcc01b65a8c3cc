/*
 * Carries the nullable rules argument of the password screen between a Bundle or SavedStateHandle
 * and a typed object, always under the key "rules". toBundle and toSavedStateHandle store it as
 * Parcelable when Rules implements that, otherwise as Serializable, and throw if it is neither.
 * fromBundle and fromSavedStateHandle read it back under the same key, so writers and readers must
 * agree on it. The key must be present, but the value stored under it may be null.
 */
package com.lornelix.core.ui.profile.view.password

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.profile.Rules
import java.io.Serializable

data class ProfilePasswordFragmentArgs(
  val rules: Rules?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the Rules class, not on the value, so a null rules still takes this branch
    // and stores null under the key.
    if (Parcelable::class.java.isAssignableFrom(Rules::class.java)) {
      result.putParcelable("rules", this.rules as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Rules::class.java)) {
      result.putSerializable("rules", this.rules as Serializable?)
    } else {
      throw UnsupportedOperationException(Rules::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Rules::class.java)) {
      result.set("rules", this.rules as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Rules::class.java)) {
      result.set("rules", this.rules as Serializable?)
    } else {
      throw UnsupportedOperationException(Rules::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfilePasswordFragmentArgs {
      // Setting the class loader before any read lets the Bundle rebuild a parcelled Rules with
      // this app's classes.
      bundle.classLoader = ProfilePasswordFragmentArgs::class.java.classLoader
      val __rules : Rules?
      if (bundle.containsKey("rules")) {
        if (Parcelable::class.java.isAssignableFrom(Rules::class.java) ||
            Serializable::class.java.isAssignableFrom(Rules::class.java)) {
          // bundle.get returns the stored value however it was written, and a null value stays
          // null through the nullable cast.
          __rules = bundle.get("rules") as Rules?
        } else {
          throw UnsupportedOperationException(Rules::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Only an absent key fails; a present key holding null gives args with rules == null.
        throw IllegalArgumentException("Required argument \"rules\" is missing and does not have an android:defaultValue")
      }
      return ProfilePasswordFragmentArgs(__rules)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfilePasswordFragmentArgs {
      val __rules : Rules?
      if (savedStateHandle.contains("rules")) {
        if (Parcelable::class.java.isAssignableFrom(Rules::class.java) ||
            Serializable::class.java.isAssignableFrom(Rules::class.java)) {
          __rules = savedStateHandle.get<Rules?>("rules")
        } else {
          throw UnsupportedOperationException(Rules::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rules\" is missing and does not have an android:defaultValue")
      }
      return ProfilePasswordFragmentArgs(__rules)
    }
  }
}
