package com.lornelix.core.ui.users.layout_access

import com.lornelix.core.component.EenEmptyState
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the empty state reason that fits the current search query.
 */
internal suspend fun LayoutAccessFragment.collectSearchSettings(): Unit =
    viewModel.requestSettingsFlow.collectLatest {
        binding.emptyState.setReason(
            when {
                // An empty query means there are no layouts at all. Any other query means the
                // search matched nothing.
                it.searchQuery.isEmpty() -> EenEmptyState.Reason.NO_LAYOUTS
                else -> EenEmptyState.Reason.NO_RESULT
            }
        )
    }
