/*
 * Offers a single navigation action with no arguments, reached through the companion because the
 * private constructor blocks instances.
 */
package com.lornelix.core

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class AvailableDevicesDirections private constructor() {
  companion object {
    public fun availableDevices(): NavDirections = ActionOnlyNavDirections(R.id.actionAvailableDevices)
  }
}
