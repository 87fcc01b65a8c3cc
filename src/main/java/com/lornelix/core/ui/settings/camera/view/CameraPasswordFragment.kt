package com.lornelix.core.ui.settings.camera.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.ui.binding.CameraPasswordBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.camera.request.SettingsRequest
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.settings.camera.CameraSettingsViewModel
import com.lornelix.core.util.Result
import com.lornelix.core.util.showErrorToast
import com.lornelix.hanwha.android.R

/**
 * Camera credentials: the camera's username (from the settings screen) with a new password, sent
 * through the shared camera settings view model; the screen closes once the update succeeds.
 */
class CameraPasswordFragment : BindingFragment<CameraPasswordBinding>(CameraPasswordBinding::inflate),
    EenToolbar.Listener {

    private val args: CameraPasswordFragmentArgs by navArgs()

    private val viewModel: CameraSettingsViewModel by navGraphViewModels(
        R.id.camera_settings_nav_graph,
        factoryProducer = { CameraSettingsViewModel.Factory },
    )

    /** Set once this screen sends its update, so an earlier update's replayed result is ignored. */
    private var saving = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        binding.toolbar.headerText = args.username
        binding.cameraPassword.text = args.password ?: ""
        viewModel.updateStateLive.observe(viewLifecycleOwner) { state ->
            if (!saving) return@observe
            binding.progressBar.setLoading(state is Result.ResultLoading)
            when (state) {
                is Result.Success -> findNavController().navigateUp()
                is Result.Error -> showErrorToast(state.error)
                else -> Unit
            }
        }
    }

    override fun onTextButtonClick() {
        saving = true
        viewModel.updateCameraSettings(
            args.cameraId,
            SettingsRequest(username = args.username, password = binding.cameraPassword.text),
        )
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
