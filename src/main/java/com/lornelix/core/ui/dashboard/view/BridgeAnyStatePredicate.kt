/*
 * Matches any bridge: invoke ignores its argument and always returns true.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeAnyStatePredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        return true
    }
}
