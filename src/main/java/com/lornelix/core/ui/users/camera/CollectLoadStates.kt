package com.lornelix.core.ui.users.camera

import com.lornelix.core.util.bindPagingState
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the adapter's load states and binds them to the loader, empty state and content views.
 */
internal suspend fun UserAddCamerasFragment.collectLoadStates() {
    // Only the newest load states are bound; an unfinished bind is cancelled when newer states
    // arrive.
    adapter.loadStateFlow.collectLatest { loadStates ->
        loadStates.bindPagingState(
            binding.loader,
            binding.emptyState,
            binding.content
        )
    }
}
