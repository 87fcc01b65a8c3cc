/*
 * Each field rejects blank text. addBridge validates both fields, then shows progress, disables
 * the button and gives the trimmed values to the view model. Every result on the view model's
 * errors flow hides the progress and enables the button again. A Failure shows a toast; Idle posts
 * a refresh result for the dashboard and goes back.
 */
package com.lornelix.core.ui.dashboard.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.AddBridgeFragmentBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.home.DashboardCategory
import com.lornelix.core.ui.dashboard.home.DashboardHomeFragment
import com.lornelix.core.ui.dashboard.viewmodel.AddBridgeViewModel
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch

/**
 * Adds a bridge by its name and connect ID. A created bridge sends the dashboard back to its
 * BRIDGES page, refreshed; a refused one shows the server's message.
 */
class AddBridgeFragment : BindingFragment<AddBridgeFragmentBinding>(AddBridgeFragmentBinding::inflate),
    EenToolbar.Listener {

    private val viewModel: AddBridgeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back button reaches onBackClick through this listener.
        binding.toolbar.setListener(this)
        binding.bridgeName.setConditions(
            listOf(EenConditionTextField.ErrorCondition({ it.isBlank() }, getString(R.string.BridgeNameIsRequired)))
        )
        binding.attachId.setConditions(
            listOf(EenConditionTextField.ErrorCondition({ it.isBlank() }, getString(R.string.ConnectIdIsRequired)))
        )
        binding.howToInstall.setOnClickListener {
            findNavController().navigate(BridgeNavigation.howToInstallBridgeAction)
        }
        binding.addBridge.setOnClickListener { addBridge() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so results arriving after the view is
            // destroyed do not touch the cleared binding.
            viewModel.errors.collect { result ->
                binding.progressView.hideProgress()
                // The button is enabled again for any result, so a refused bridge can be sent
                // again.
                binding.addBridge.isEnabled = true
                when (result) {
                    is Outcome.Failure -> Toast.makeText(
                        requireContext(),
                        (result.error as? VMSErrorV3)?.generalMessage ?: getString(R.string.InternalError),
                        Toast.LENGTH_LONG
                    ).show()

                    Outcome.Idle -> {
                        // The destination is the BRIDGES page index: as DashboardCategory's
                        // ordinal is the page index, CAMERAS is 0 and BRIDGES is 1, so 1 is sent.
                        setFragmentResult(
                            DashboardHomeFragment.refreshKey,
                            bundleOf(DashboardHomeFragment.refreshDestinationKey to DashboardCategory.BRIDGES.ordinal)
                        )
                        // The result is set before leaving, so the dashboard finds it when it
                        // becomes visible again.
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    private fun addBridge() {
        // Both fields are validated so that both errors show at once.
        val nameValid = binding.bridgeName.validate()
        val connectIdValid = binding.attachId.validate()
        // When a field is invalid, no progress is shown and no request is made.
        if (!nameValid || !connectIdValid) return
        binding.progressView.showProgress()
        // Disabled so that a second tap cannot send another request while one is pending.
        binding.addBridge.isEnabled = false
        // The conditions test isBlank, so a value such as " Lobby " passes and is sent as "Lobby".
        viewModel.create(binding.bridgeName.text.trim(), binding.attachId.text.trim())
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
