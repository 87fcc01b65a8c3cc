/*
 * Shows usage lines in the usage table, with a plain-text view as fallback. The fragment's
 * populateUsage fills the table. Any exception from it switches the screen to the text view
 * instead.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.view.View
import app.ui.binding.LteBridgeConfiguratorBinding

internal class UsageMessagesUpdater(
    private val binding: LteBridgeConfiguratorBinding,
    private val fragment: LteBridgeConfiguratorFragment
) : Function1<List<String>, Unit> {
    override fun invoke(value: List<String>) {
        showMessages(value)
    }

    private fun showMessages(list: List<String>) {
        // The table is made visible before populateUsage runs, and the catch block reverses that
        // if populating fails.
        try {
            binding.lteUsageTable.root.visibility = View.VISIBLE
            binding.usageText.visibility = View.GONE
            fragment.populateUsage(list)
        } catch (e: Exception) {
            binding.lteUsageTable.root.visibility = View.GONE
            binding.usageText.visibility = View.VISIBLE

            val stringBuilder = StringBuilder()
            for (line in list) {
                stringBuilder.append(line)
                stringBuilder.append("\n")
            }
            binding.usageText.text = stringBuilder.toString()
        }
    }
}
