/*
 * Two flows feed one list. state carries the load of supported cameras, fetched with the app's
 * cache directory. searchResults carries the list filtered by the toolbar query. Whichever flow
 * emits last decides what showCameras puts in the adapter and whether the empty state shows. The
 * fragment is its own toolbar listener: typing sends the query, cancelling sends an empty one.
 */
package com.lornelix.core.ui.sales_assistant.supported_cameras

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.SupportedCamerasBinding
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.camera.CameraSpec
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import com.lornelix.core.util.ThrowableResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The list of supported cameras read from the sales library, searchable by the toolbar; a tap
 * opens the camera's details.
 */
class SalesAssistantSupportedCamerasFragment : BindingFragment<SupportedCamerasBinding>(
    SupportedCamerasBinding::inflate
), EenToolbar.Listener {

    private val viewModel: SalesAssistantSupportedCamerasViewModel by viewModels()

    private val adapter = SupportedCamerasAdapter(onCameraClicked = { openDetails(it) })

    private fun openDetails(cameraSpec: CameraSpec) {
        findNavController().navigate(SupportedCamerasDirections.cameraDetailsAction(cameraSpec))
    }

    /**
     * The empty state follows the list given, so an empty search result shows the
     * NO_MATCHING_CAMERAS reason as well.
     */
    private fun showCameras(cameras: List<CameraSpec>) {
        binding.emptyState.isVisible = cameras.isEmpty()
        adapter.submitCameras(cameras)
    }

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.state.collectLatest { state ->
            binding.shimmer.isVisible = state is ThrowableResult.ThrowableLoading
            when (state) {
                is ThrowableResult.ThrowableLoading -> binding.emptyState.isVisible = false
                is ThrowableResult.Success -> showCameras(state.data)
                is ThrowableResult.Error -> showCameras(emptyList())
            }
        }
    }

    private fun collectSearchResults() = viewLifecycleOwner.lifecycleScope.launch {
        // Runs beside the state collector; a search emission replaces whatever a load put in the
        // list, and a later load state replaces a search result.
        viewModel.searchResults.collectLatest { showCameras(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.listener = this
        binding.toolbar.headerText = getString(R.string.SupportedCameras)
        binding.toolbar.showSearchButton = true
        binding.supportedCamerasRecyclerView.adapter = adapter
        binding.emptyState.setReason(EenEmptyState.Reason.NO_MATCHING_CAMERAS)
        collectState()
        collectSearchResults()
        // Runs on each view creation; the cache directory is handed to the view model for the
        // load.
        viewModel.fetchSupportedCameras(requireContext().cacheDir)
    }

    override fun onSearchValueChange(text: String) {
        viewModel.onSearchQuery(text)
    }

    override fun onSearchCancel() {
        viewModel.onSearchQuery("")
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
