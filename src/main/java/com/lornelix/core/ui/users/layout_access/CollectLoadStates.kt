package com.lornelix.core.ui.users.layout_access

import com.lornelix.core.util.bindPagingState
import kotlinx.coroutines.flow.collectLatest

/**
 * Collect the paging state as produced by the `adapter` and propagate it to the displayed
 * widgets in the `binding`.
 */
internal suspend fun LayoutAccessFragment.collectLoadStates() =
    adapter?.loadStateFlow?.collectLatest { loadStates ->
        loadStates.bindPagingState(
            binding.loader,
            binding.emptyState,
            binding.content
        )
    }
