/*
 * Mirrors the paging adapter's load states onto the fragment's loader, empty state and list,
 * passing each newest state to bindPagingState.
 */
package com.lornelix.core.ui.users.details.locations

import com.lornelix.core.util.bindPagingState
import kotlinx.coroutines.flow.collectLatest

private suspend fun UserAddLocationsFragment.collectLoadState() {
    adapter.loadStateFlow.collectLatest { loadState ->
        loadState.bindPagingState(
            progress = binding.loader,
            emptyState = binding.emptyState,
            recycler = binding.content
        )
    }
}
