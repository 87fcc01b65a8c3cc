/*
 * Decides by session alone: true when SessionManager reports a master account, whatever bridge is
 * passed.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.bridge.Bridge

internal object BridgeMasterAccountPredicate : (Bridge) -> Boolean {
    override fun invoke(bridge: Bridge): Boolean {
        return SessionManager.isMasterAccount
    }
}
