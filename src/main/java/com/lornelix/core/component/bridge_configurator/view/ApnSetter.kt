/*
 * Writes an edited APN value into the personality's wwan0 settings, then assigns that personality
 * back to the fragment's view model. Throws if network or wwan0 is null.
 */
package com.lornelix.core.component.bridge_configurator.view

import com.lornelix.core.component.bridge_configurator.model.Personality

internal class ApnSetter(
    private val personality: Personality,
    private val fragment: LteBridgeConfiguratorFragment
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        personality.network!!.wwan0!!.apn = value
        fragment.viewModel.personality.value = personality
    }
}
