/*
 * The MAC condition and the request both pass the MAC text through viewModel.sanitizeMacAddress,
 * so the value checked is the value sent. A scan returns through onActivityResult, which takes
 * viewModel.extractDma's result, or the raw text when that is null, and puts it into the MAC
 * field. The view model's events flow drives the progress bar and the button while loading, shows
 * a toast on error and, on idle, posts a refresh result for the CAMERAS page and goes back.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.AddCameraDirectBinding
import com.google.zxing.integration.android.IntentIntegrator
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.home.DashboardCategory
import com.lornelix.core.ui.dashboard.home.DashboardHomeFragment
import com.lornelix.core.util.StatusResult
import com.lornelix.core.util.launchCapturePortrait
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch

/**
 * Adds a direct-to-cloud camera by its name and MAC address (typed, or read from the camera's QR code by the scanner
 * that the MAC field's icon starts). An added camera sends the dashboard back to its CAMERAS page, refreshed; a refused
 * one shows the server's message.
 */
class AddCameraDirectFragment : BindingFragment<AddCameraDirectBinding>(AddCameraDirectBinding::inflate),
    EenToolbar.Listener {

    private val viewModel: AddCameraDirectViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        binding.cameraName.setConditions(
            listOf(EenConditionTextField.ErrorCondition({ it.isBlank() }, getString(R.string.CameraNameIsRequired)))
        )
        // The field is invalid when its sanitized text does not match viewModel's MAC pattern.
        binding.macAddress.setConditions(
            listOf(
                EenConditionTextField.ErrorCondition(
                    { !viewModel.matchesMacPattern(viewModel.sanitizeMacAddress(it)) },
                    getString(R.string.InvalidMacAddress),
                )
            )
        )
        // The scanner's answer arrives in onActivityResult.
        binding.macAddress.setOnEndIconClickListener { launchCapturePortrait() }
        binding.howToInstall.setOnClickListener {
            findNavController().navigate(AddCameraFragmentDirections.actionHowToInstallCameraDirect())
        }
        binding.addCamera.setOnClickListener { addCamera() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so events arriving after the view is
            // destroyed do not touch the cleared binding.
            viewModel.events.collect { result ->
                binding.progressBar.setLoading(result is StatusResult.StatusLoading)
                // Only StatusLoading disables the button; any other event enables it again, so a
                // refused camera can be sent again.
                binding.addCamera.isEnabled = result !is StatusResult.StatusLoading
                when (result) {
                    is StatusResult.Error -> Toast.makeText(
                        requireContext(),
                        (result.error as? VMSErrorV3)?.generalMessage ?: getString(R.string.InternalError),
                        Toast.LENGTH_LONG
                    ).show()

                    StatusResult.StatusIdle -> {
                        // CAMERAS is the first dashboard page, so its ordinal 0 is the destination
                        // sent.
                        setFragmentResult(
                            DashboardHomeFragment.refreshKey,
                            bundleOf(DashboardHomeFragment.refreshDestinationKey to DashboardCategory.CAMERAS.ordinal)
                        )
                        // The result is set before leaving, so the dashboard finds it when it
                        // becomes visible again.
                        findNavController().navigateUp()
                    }

                    // Loading needs nothing more than the progress bar and button handling above.
                    StatusResult.StatusLoading -> Unit
                }
            }
        }
    }

    private fun addCamera() {
        // Both fields are validated so that both errors show at once.
        val nameValid = binding.cameraName.validate()
        val macValid = binding.macAddress.validate()
        // When a field is invalid, no request is made and nothing is shown beyond the field
        // errors.
        if (!nameValid || !macValid) return
        // No progress is shown here; the progress bar and button change only when the view model
        // emits StatusLoading.
        viewModel.addCameraDirect(binding.cameraName.text.trim(), viewModel.sanitizeMacAddress(binding.macAddress.text))
    }

    /** The scanner's answer: the QR code's text, a JSON object with the MAC or the MAC itself. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult gives null for a request it did not start, and its contents are null
        // when the scan is cancelled.
        val contents = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents
        // Results that are not a scanned code are passed on to the default handling.
        if (contents == null) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // extractDma is tried on the code's text first; when it gives null, the whole text is
        // taken as the MAC, and both are sanitized like typed input.
        binding.macAddress.text = viewModel.sanitizeMacAddress(viewModel.extractDma(contents) ?: contents)
    }

    /**
     * Leaves without adding a camera and posts no refresh result.
     */
    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
