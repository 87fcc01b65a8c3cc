/*
 * Copies an LteResponse into the bridge screen's status rows.
 */
package com.lornelix.core.component.bridge_configurator.view

import app.ui.binding.LteBridgeConfiguratorBinding
import com.lornelix.core.component.bridge_configurator.model.LteResponse

internal class LteStatusUpdater(
    private val binding: LteBridgeConfiguratorBinding
) : Function1<LteResponse, Unit> {
    override fun invoke(value: LteResponse) {
        showLteStatus(value)
    }

    /**
     * Each field goes into its own row's value text: modem, error and status. Nothing is cleared
     * first, so each call overwrites all three rows.
     */
    private fun showLteStatus(response: LteResponse) {
        binding.modemRowBridge.itemTextValue.text = response.modem
        binding.errorRowBridge.itemTextValue.text = response.error
        binding.statusRowBridge.itemTextValue.text = response.status
    }
}
