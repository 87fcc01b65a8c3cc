/*
 * Exposes, through its companion, the NavDirections returned by
 * AvailableDevicesDirections.availableDevices().
 */
package com.lornelix.core.ui.settings.information

import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections

class InformationNavigation {
  companion object {
    fun actionToAvailableDevices(): NavDirections = AvailableDevicesDirections.availableDevices()
  }
}
