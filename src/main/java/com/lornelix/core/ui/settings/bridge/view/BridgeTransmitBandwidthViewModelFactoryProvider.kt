/*
 * Acts as a no-argument function that returns a ViewModelProvider.Factory backed by
 * VMSDatabaseViewModelFactory.
 */
package com.lornelix.core.ui.settings.bridge.view

import androidx.lifecycle.ViewModelProvider
import com.lornelix.core.db.VMSDatabaseViewModelFactory

internal object BridgeTransmitBandwidthViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override operator fun invoke() : ViewModelProvider.Factory {
        // Each invocation builds a new factory, and none is cached.
        return VMSDatabaseViewModelFactory()
    }
}
