/*
 * Saves the current personality to the bridge. It marks it as a set_personality command and
 * serializes it with Gson. It then sends it through the bridge manager, with success and error
 * handled by SaveSuccessHandler and SaveErrorHandler.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.view.View
import app.ui.binding.LteBridgeConfiguratorBinding
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

internal class SaveAction(
    private val fragment: LteBridgeConfiguratorFragment,
    private val binding: LteBridgeConfiguratorBinding
) : Function0<Unit> {
    override fun invoke() {
        val personality = fragment.viewModel.personality
        // Throws if the view model holds no personality yet.
        val currentPersonality = personality.value!!
        currentPersonality.cmd = "set_personality"
        // Clearing wwan0 leaves it out of the JSON, since Gson skips null fields by default. This
        // changes the object the view model holds, so its wwan0 stays null afterwards.
        currentPersonality.network?.wwan0 = null

        binding.progressBar.visibility = View.VISIBLE

        val data = Gson().toJson(currentPersonality)

        // The request runs on the io scheduler and its result comes back on the main thread. The
        // subscription joins fragment.disposables.
        fragment.bridgeManager.requestRaw(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSuccessHandler(fragment), SaveErrorHandler(fragment, binding))
            .addTo(fragment.disposables)
    }
}
