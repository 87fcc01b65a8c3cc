/*
 * Accepts every bridge: invoke returns true without reading the bridge argument.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeAlwaysOfferedPredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        return true
    }
}
