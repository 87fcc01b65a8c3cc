/*
 * Adds a loading step to the camera page. After the base setup it watches the shared view model's
 * camera state and shows the progress bar while loading. On success it replaces allItems with the
 * fetched devices and filters them again against the current query.
 */
package com.lornelix.core.ui.search.camera

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.util.UiState

/**
 * The cameras page whose container starts empty: the account's camera devices are fetched
 * (SearchViewModel.fetchCameras) and searched once they arrive.
 */
class DownloadableCameraSearchFragment : CameraSearchFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel.cameraDevices.observe(viewLifecycleOwner) { state ->
            binding.progressBar.isVisible = state is UiState.Loading
            if (state is UiState.Success) {
                allItems = state.data
                filter()
            }
        }
        // The fetch runs only when the view model has no state yet, so a recreated view reuses the
        // earlier result instead of fetching again.
        if (searchViewModel.cameraDevices.value == null) searchViewModel.fetchCameras()
    }

    companion object {
        fun newInstance(container: SearchContainer.DownloadableCameras) =
            DownloadableCameraSearchFragment().withContainer(container)
    }
}
