/*
 * Shows the support PIN passed in by navigation, and on Save writes the field's text into the
 * shared profile through ProfileViewModel.updateProfile before going back. The view model is
 * scoped to profile_nav_graph, so the change reaches every profile screen, and the save itself
 * runs inside that view model after navigation.
 */
package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.ui.binding.ProfileSupportPinBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.hanwha.android.R

/**
 * The support PIN that support staff ask for, saved with the profile.
 */
class SupportPinFragment : BindingFragment<ProfileSupportPinBinding>(ProfileSupportPinBinding::inflate) {

    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)
    private val navArgs: SupportPinFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null PIN shows as an empty field rather than as the text null.
        binding.supportPin.text = navArgs.currentSupportPin.orEmpty()
        binding.toolbar.showTextButton = true
        binding.toolbar.textButtonText = getString(R.string.Save)
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() {
                val pin = binding.supportPin.text
                // Navigating up right away does not cancel the save, because it runs in the
                // graph-scoped view model, which outlives this fragment; a failure there rolls the
                // profile back and posts a toast.
                viewModel.updateProfile { profile -> profile.copy(supportPin = pin) }
                findNavController().navigateUp()
            }
        })
    }
}
