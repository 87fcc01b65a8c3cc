/*
 * Option listener that discards every selected BridgeOptionsPopup option, doing nothing.
 */
package com.lornelix.core.ui.dashboard.view

internal object OptionIgnoreListener : (BridgeOptionsPopup.Option) -> Unit {
    override fun invoke(option: BridgeOptionsPopup.Option) {
    }
}
