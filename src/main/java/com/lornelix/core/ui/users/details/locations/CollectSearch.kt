/*
 * Keeps the empty-state message in step with the view model's current search settings.
 */
package com.lornelix.core.ui.users.details.locations

import com.lornelix.core.component.EenEmptyState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun UserAddLocationsFragment.collectSearchSettings() {
    viewModel.requestSettingsFlow.collectLatest { settings ->
        binding.emptyState.setReason(
            when {
                // An empty query shows the no-locations reason, and any typed query shows the
                // no-result reason.
                settings.searchQuery.isEmpty() -> EenEmptyState.Reason.NO_LOCATIONS
                else -> EenEmptyState.Reason.NO_RESULT
            }
        )
    }
}
