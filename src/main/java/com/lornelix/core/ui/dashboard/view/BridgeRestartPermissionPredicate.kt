/*
 * Allows restart only when effective permissions exist and editNoBillingSettings is true; null
 * permissions deny.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeRestartPermissionPredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        return bridge.effectivePermissions?.editNoBillingSettings == true
    }
}
