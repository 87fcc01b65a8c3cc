/*
 * Fills the bridge screen's APN and bandwidth rows from a personality. Each bandwidth value is
 * shown next to a localized unit label taken from the fragment's string resources.
 */
package com.lornelix.core.component.bridge_configurator.view

import app.ui.binding.LteBridgeConfiguratorBinding
import com.lornelix.core.component.bridge_configurator.model.Personality
import com.lornelix.hanwha.android.R

internal class PersonalityRenderer(
    private val binding: LteBridgeConfiguratorBinding,
    private val fragment: LteBridgeConfiguratorFragment
) : Function1<Personality, Unit> {
    override fun invoke(value: Personality) {
        showPersonality(value)
    }

    private fun showPersonality(personality: Personality) {
        // If network or wwan0 is null, no row is touched and any earlier text stays on screen.
        if (personality.network?.wwan0 != null) {
            binding.apnRowBridge.itemTextValue.text = personality.network?.wwan0?.apn
            // The value and its label are joined by one space. If bwcap is "5", the row shows "5"
            // followed by the GBMonthAvailable string. A null field shows as "null".
            binding.monthlyRowBridge.itemTextValue.text =
                "${personality.network?.wwan0?.bwcap} ${fragment.getString(R.string.GBMonthAvailable)}"
            binding.monthBeginsRowBridge.itemTextValue.text =
                "${personality.network?.wwan0?.bwstart} ${fragment.getString(R.string.DayOfTheMonth)}"
            binding.throttleRowBridge.itemTextValue.text =
                "${personality.network?.wwan0?.bwthrottle} ${fragment.getString(R.string.KbpsOnceDataLimit)}"
        }
    }
}
