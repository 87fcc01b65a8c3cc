package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeOptionPredicate5 : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        // Same editNoBillingSettings check as BridgeOptionPredicate4; null permissions deny.
        return bridge.effectivePermissions?.editNoBillingSettings == true
    }
}
