/*
 * Supplies two navigation targets as computed properties, so every read builds a new
 * NavDirections: the available-devices destination and an argument-free actionHowToInstallBridge
 * action.
 */
package com.lornelix.core.ui.dashboard.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections
import com.lornelix.hanwha.android.R

class BridgeNavigation {
    companion object {
        val defaultNavAction: NavDirections get() = AvailableDevicesDirections.availableDevices()

        val howToInstallBridgeAction: NavDirections get() = ActionOnlyNavDirections(R.id.actionHowToInstallBridge)
    }
}
