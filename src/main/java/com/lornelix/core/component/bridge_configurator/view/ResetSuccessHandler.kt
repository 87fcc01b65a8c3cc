/*
 * Handles a finished LTE reset by showing a short success toast and leaving the configurator
 * screen.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.widget.Toast
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.hanwha.android.R

internal class ResetSuccessHandler(
    private val fragment: LteBridgeConfiguratorFragment
) : Function1<BridgeResponse, Unit> {
    override fun invoke(value: BridgeResponse) {
        onResetDone(value)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onResetDone(response: BridgeResponse) {
        Toast.makeText(
            fragment.activity,
            fragment.getString(R.string.ModemResetSuccess),
            Toast.LENGTH_SHORT
        ).show()
        // Pops the activity's back stack. Both safe calls skip this when the activity is null.
        fragment.activity?.supportFragmentManager?.popBackStack()
    }
}
