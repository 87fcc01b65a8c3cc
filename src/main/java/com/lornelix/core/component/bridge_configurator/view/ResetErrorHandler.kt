/*
 * Handles a failed LTE reset by showing a short error toast and hiding the progress bar that
 * ResetAction showed.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.view.View
import android.widget.Toast
import app.ui.binding.LteBridgeConfiguratorBinding
import com.lornelix.hanwha.android.R

internal class ResetErrorHandler(
    private val fragment: LteBridgeConfiguratorFragment,
    private val binding: LteBridgeConfiguratorBinding
) : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
        onResetError(value)
    }

    /**
     * The throwable is not shown or logged. The user only sees the fixed ModemResetError message.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onResetError(e: Throwable) {
        Toast.makeText(
            fragment.activity,
            fragment.getString(R.string.ModemResetError),
            Toast.LENGTH_SHORT
        ).show()
        binding.progressBar.visibility = View.GONE
    }
}
