package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeTurnOnAllCamerasPermissionPredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        // Same editNoBillingSettings check as BridgeRestartPermissionPredicate; null permissions deny.
        return bridge.effectivePermissions?.editNoBillingSettings == true
    }
}
