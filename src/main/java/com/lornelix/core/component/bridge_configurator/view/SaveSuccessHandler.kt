/*
 * Handles a successful save by showing a short confirmation toast and popping the fragment back
 * stack.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.widget.Toast
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.hanwha.android.R

internal class SaveSuccessHandler(
    private val fragment: LteBridgeConfiguratorFragment
) : Function1<BridgeResponse, Unit> {
    override fun invoke(value: BridgeResponse) {
        onSaved(value)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaved(response: BridgeResponse) {
        Toast.makeText(
            fragment.activity,
            fragment.getString(R.string.SettingsSaved),
            Toast.LENGTH_SHORT
        ).show()
        // Both safe calls skip the pop when the activity is null. The toast is still requested
        // with that null context.
        fragment.activity?.supportFragmentManager?.popBackStack()
    }
}
