/*
 * Provides the generated LteBridgeConfiguratorBinding inflate call as a three-argument function
 * object. It passes the inflater, the optional parent and the attach flag through unchanged.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.LteBridgeConfiguratorBinding

internal class LteBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, LteBridgeConfiguratorBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LteBridgeConfiguratorBinding {
        return LteBridgeConfiguratorBinding.inflate(inflater, parent, attachToParent)
    }
}
