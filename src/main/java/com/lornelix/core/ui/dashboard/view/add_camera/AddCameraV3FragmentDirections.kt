package com.lornelix.core.ui.dashboard.view.add_camera

import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections

class AddCameraV3FragmentDirections private constructor() {
    companion object {
        /**
         * Returns the same action as AvailableDevicesDirections.actionNone.
         */
        fun actionNone(): NavDirections = AvailableDevicesDirections.availableDevices()
    }
}
