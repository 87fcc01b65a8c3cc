/*
 * Shows the bridge Wi-Fi screen and handles its toolbar, where only the back button does anything.
 * A BridgeManager is built from the host activity's console manager when the view is created.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.os.Bundle
import android.view.View
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.bridge_configurator.BridgeManager
import app.ui.binding.WifiBridgeConfiguratorBinding
import com.lornelix.core.ui.BindingFragment
import io.reactivex.disposables.CompositeDisposable

class WifiBridgeConfiguratorFragment :
    BindingFragment<WifiBridgeConfiguratorBinding>(WifiBridgeConfiguratorBinding::inflate),
    EenToolbar.Listener {

    var disposables = CompositeDisposable()

    lateinit var bridgeManager: BridgeManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bridgeManager = BridgeManager(listener = (activity as BridgeConfiguratorActivity).consoleManager)

        // Makes this fragment the listener, so toolbar callbacks reach the overrides below, and
        // all of them except back are empty.
        binding.toolbar.listener = this
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposal happens when the fragment itself is destroyed, not when only its view is.
        disposables.dispose()
    }

    fun doNothing() {}
    override fun onBackClick() {
        activity?.onBackPressed()
    }
    override fun onSearchCancel() {}
    override fun onSearchModeChanged(enabled: Boolean) {}
    override fun onTextButtonClick() {}
    override fun onCustomStartClick() {}
    override fun onSearchAreaClick() {}
    override fun onSnapshotClick() {}
}
