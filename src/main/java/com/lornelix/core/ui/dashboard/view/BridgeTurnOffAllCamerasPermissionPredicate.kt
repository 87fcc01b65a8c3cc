/*
 * Same gate as restart: true only when effectivePermissions is non-null with editNoBillingSettings
 * true.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeTurnOffAllCamerasPermissionPredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        return bridge.effectivePermissions?.editNoBillingSettings == true
    }
}
