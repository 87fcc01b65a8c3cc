package com.lornelix.core.ui.users.camera

import com.lornelix.core.component.EenEmptyState
import kotlinx.coroutines.flow.collectLatest

/**
 * Collect search settings and customize [binding.emptyState]. Without a search query the view tells the user
 * there are no cameras.
 *
 * However, if the user has started searching, we should reflect that the search is to blame for not showing any
 * related items.
 */
internal  suspend fun UserAddCamerasFragment.collectSearchSettings() {
    viewModel.requestSettingsFlow.collectLatest { settings ->
        binding.emptyState.apply {
            setReason(
                when (settings.searchQuery.isEmpty()) {
                    true -> EenEmptyState.Reason.NO_CAMERAS
                    false -> EenEmptyState.Reason.NO_MATCHING_CAMERAS
                }
            )
            // This screen never offers the empty-state button, whatever the reason.
            setButtonVisible(false)
        }
    }
}
