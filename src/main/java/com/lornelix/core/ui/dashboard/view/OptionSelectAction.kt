/*
 * Turns a callback plus a fixed option into a no-argument action that passes that option.
 */
package com.lornelix.core.ui.dashboard.view

internal class OptionSelectAction(
    private val onSelected: (BridgeOptionsPopup.Option) -> Unit,
    private val option: BridgeOptionsPopup.Option,
) : () -> Unit {
    override fun invoke() {
        onSelected(option)
    }
}
