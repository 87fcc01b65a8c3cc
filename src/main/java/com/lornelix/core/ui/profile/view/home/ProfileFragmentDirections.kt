/*
 * Builds the NavDirections the profile screen navigates with, each pairing an action id from R.id
 * with the argument Bundle that action needs. Actions with no arguments go through
 * ActionOnlyNavDirections. The four actions that carry data are data classes whose arguments
 * getter assembles a fresh Bundle on every read. The companion functions are the entry points and
 * only wrap their parameters in these classes.
 */
package com.lornelix.core.ui.profile.view.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.model.profile.Rules
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * Navigation directions available from the profile screen
 */
public class ProfileFragmentDirections private constructor() {
  public data class ActionPasswordFragment(
    public val rules: Rules?,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionPasswordFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The choice between Parcelable and Serializable is made at runtime from the Rules class
        // on each read of arguments. A Rules type that is neither therefore fails here, when
        // navigation reads the bundle, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Rules::class.java)) {
          // A null rules value still takes this branch, since casting null to a nullable type
          // succeeds, and stores null under "rules".
          result.putParcelable("rules", this.rules as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Rules::class.java)) {
          result.putSerializable("rules", this.rules as Serializable?)
        } else {
          throw UnsupportedOperationException(Rules::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionSupportPinFragment(
    public val currentSupportPin: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionSupportPinFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null pin is written as a null value, so the key is present in the bundle even when
        // there is no pin.
        result.putString("currentSupportPin", this.currentSupportPin)
        return result
      }
  }

  public data class ActionAlternateEmailFragment(
    public val alternateEmail: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionAlternateEmailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same "alternateEmail" key that ProfileAlternateEmailFragmentArgs.fromBundle
        // reads, so the two must change together.
        result.putString("alternateEmail", this.alternateEmail)
        return result
      }
  }

  public data class ActionChangeEmailFragment(
    public val currentEmail: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionChangeEmailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("currentEmail", this.currentEmail)
        return result
      }
  }

  public companion object {
    public fun actionPreviewFragment(): NavDirections = ActionOnlyNavDirections(R.id.actionPreviewFragment)

    public fun actionAppearanceModeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionAppearanceModeFragment)

    public fun actionProfileNotifyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionProfileNotifyFragment)

    public fun actionDeviceSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionDeviceSettingsFragment)

    public fun actionSecurityFragment(): NavDirections = ActionOnlyNavDirections(R.id.actionSecurityFragment)

    public fun actionPasswordFragment(rules: Rules?): NavDirections = ActionPasswordFragment(rules)

    public fun actionSupportPinFragment(currentSupportPin: String?): NavDirections =
        ActionSupportPinFragment(currentSupportPin)

    public fun actionAlternateEmailFragment(alternateEmail: String): NavDirections =
        ActionAlternateEmailFragment(alternateEmail)

    public fun actionChangeEmailFragment(currentEmail: String): NavDirections =
        ActionChangeEmailFragment(currentEmail)
  }
}
