/*
 * Shows the e-mails that the camera passed by navigation is shared with, picked from all the
 * shares that ProfileSharingEmailViewModel loads. fetchCameraShares fills liveShares; on success,
 * the shares are filtered by the camera's id into the list. The toolbar button passes the loaded
 * shares and the camera id on to the add-e-mail screen.
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ProfileSharingEmailBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R

/**
 * The e-mails a camera is shared with; the toolbar's button adds one.
 */
class ProfileSharingEmailFragment : BindingFragment<ProfileSharingEmailBinding>(ProfileSharingEmailBinding::inflate) {

    private val viewModel: ProfileSharingEmailViewModel by viewModels()
    private val navArgs: ProfileSharingEmailFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val camera = navArgs.camera
        binding.toolbar.headerText = camera.name
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() {
                // Until the shares have loaded, shares is null and the button does nothing.
                viewModel.shares?.let {
                    findNavController().navigate(ProfileSharingFragmentDirections.actionShareNewEmailFragment(it, camera.id))
                }
            }
        })
        // Only the label function is given, and each e-mail serves as its own label.
        val adapter = TextRowAdapter<String>({ it })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.liveShares.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(result == Result.ResultLoading)
            when (result) {
                is Result.Success -> {
                    // The shares hold entries for every camera, and only those matching this
                    // camera's id are listed.
                    adapter.items = result.data.getEmailsByCameraId(camera.id)
                    // This is read after the assignment, so it reflects the filtered list.
                    binding.emptyState.isVisible = adapter.items.isEmpty()
                }
                is Result.Error -> Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
        viewModel.fetchCameraShares()
    }
}
