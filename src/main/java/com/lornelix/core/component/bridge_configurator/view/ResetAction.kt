/*
 * Sends a reset_lte command through the fragment's bridge manager and shows the progress bar while
 * it runs.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.view.View
import app.ui.binding.LteBridgeConfiguratorBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

internal class ResetAction(
    private val binding: LteBridgeConfiguratorBinding,
    private val fragment: LteBridgeConfiguratorFragment
) : Function0<Unit> {
    override fun invoke() {
        // Only the error handler hides this again. On success the screen is popped instead.
        binding.progressBar.visibility = View.VISIBLE

        // The request runs on the io scheduler and its result comes back on the main thread. The
        // subscription joins fragment.disposables.
        fragment.bridgeManager
            .requestRaw("{\"cmd\": \"reset_lte\"}")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResetSuccessHandler(fragment), ResetErrorHandler(fragment, binding))
            .addTo(fragment.disposables)
    }
}
