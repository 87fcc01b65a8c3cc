/*
 * Builds the navigation action from the profile screen to the two-factor screen, carrying a
 * non-null Profile. The action id is fixed. The arguments Bundle is rebuilt on each read, with the
 * profile under the key "profile" that ProfileTwoFactorFragmentArgs.fromBundle reads.
 */
package com.lornelix.core.ui.profile.view.security

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.profile.Profile
import com.lornelix.hanwha.android.R
import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  data class ActionTwoFactorFragment(
    val profile: Profile
  ) : NavDirections {
    override val actionId: Int = R.id.actionTwoFactorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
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
  }

  companion object {
    /**
     * The factory returns the NavDirections interface, so callers can hand it straight to
     * navigation.
     */
    fun actionTwoFactorFragment(profile: Profile): NavDirections =
        ActionTwoFactorFragment(profile)
  }
}
