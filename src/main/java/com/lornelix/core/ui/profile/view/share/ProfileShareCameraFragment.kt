/*
 * Lists the shareable cameras from ProfileShareCameraViewModel and opens the sharing e-mails of
 * the tapped one. fetchCameras runs on each view creation, and its result LiveData drives the
 * progress bar, the list and the empty state, with errors shown as toasts.
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ProfileShareCameraBinding
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.device.Device
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Result

/**
 * The cameras the user may share; one opens the e-mails it is shared with.
 */
class ProfileShareCameraFragment : BindingFragment<ProfileShareCameraBinding>(ProfileShareCameraBinding::inflate) {

    private val viewModel: ProfileShareCameraViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarSharing.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
        })
        // Each camera is labelled by its name, and a tap passes the whole Device to the next
        // screen.
        val adapter = TextRowAdapter<Device>({ it.name }) { camera ->
            findNavController().navigate(ProfileShareFragmentDirections.actionShareEmailFragment(camera))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.emptyState.reason = EenEmptyState.Reason.NO_CAMERAS
        viewModel.liveCameras.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(result == Result.ResultLoading)
            when (result) {
                is Result.Success -> {
                    adapter.items = result.data
                    // The empty state changes only on success, so after an error it keeps its last
                    // value.
                    binding.emptyState.isVisible = result.data.isEmpty()
                }
                is Result.Error -> Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
        // This is called after the observer is set, and again each time the view is recreated,
        // such as on return from the e-mail screen.
        viewModel.fetchCameras()
    }
}
