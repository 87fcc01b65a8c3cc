/*
 * Exposes the two navigation targets reachable from the add-camera screen: the shared
 * available-devices destination as the default action, and an action without arguments that opens
 * the camera-direct install guide.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections
import com.lornelix.hanwha.android.R

class AddCameraFragmentDirections {
    companion object {
        fun openDefaultAction(): NavDirections = AvailableDevicesDirections.availableDevices()
        fun actionHowToInstallCameraDirect(): NavDirections = ActionOnlyNavDirections(R.id.actionHowToInstallCameraDirect)
    }
}
