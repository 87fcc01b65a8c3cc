/*
 * Offers a static way to get the directions to the available-devices screen.
 */
package com.lornelix.core.ui.dashboard.view

import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections

class ViewNavigation {
    companion object {
        /**
         * Despite its name this returns NavDirections, and it builds a new one on every read.
         */
        val navController : NavDirections
            get() = AvailableDevicesDirections.availableDevices()
    }
}
