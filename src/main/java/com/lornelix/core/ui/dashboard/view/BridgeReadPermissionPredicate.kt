/*
 * True only when the bridge's effective permissions exist and grant read; null permissions deny.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeReadPermissionPredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        return bridge.effectivePermissions?.read == true
    }
}
