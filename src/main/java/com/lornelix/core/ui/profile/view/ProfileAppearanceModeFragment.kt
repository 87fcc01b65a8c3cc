/*
 * Binds one button to each of three AppearanceMode values. Their checked state follows only the
 * view model's appearanceMode flow: a click calls select, and the next value from the flow
 * rechecks every button. select stores the mode through the view model and also posts it as a
 * fragment result. The same string serves as the request key and the bundle key.
 */
package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentProfileAppearanceModeBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.profile.view.mode.ProfileAppearanceModeViewModel
import kotlinx.coroutines.launch

/**
 * Light, dark or system appearance. The chosen mode is stored in the session (applied by
 * AppCoordinator at the next start) and handed back to the profile screen under
 * "appearance_mode_key".
 */
class ProfileAppearanceModeFragment :
    BindingFragment<FragmentProfileAppearanceModeBinding>(FragmentProfileAppearanceModeBinding::inflate) {

    private val viewModel: ProfileAppearanceModeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
        })
        val buttons = mapOf(
            AppearanceMode.LIGHT to binding.appearanceModeLightButton,
            AppearanceMode.DARK to binding.appearanceModeDarkButton,
            AppearanceMode.SYSTEM to binding.appearanceModeSystemButton,
        )
        // Each button's title is the string resource of its mode.
        buttons.forEach { (mode, button) ->
            button.text = getString(mode.title)
            button.setOnClickListener { select(mode) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every button is set on each value, so only the button matching the mode stays
            // checked.
            viewModel.appearanceMode.collect { mode -> buttons.forEach { (m, b) -> b.isChecked = m == mode } }
        }
    }

    private fun select(mode: AppearanceMode) {
        viewModel.updateAppearanceMode(mode)
        // The result is posted on every click, even when the mode was already chosen.
        setFragmentResult("appearance_mode_key", bundleOf("appearance_mode_key" to mode))
    }
}
