/*
 * Feeds each page snapshot from the view model's data flow into the list adapter.
 */
package com.lornelix.core.ui.users.details.locations

import kotlinx.coroutines.flow.collectLatest

private suspend fun UserAddLocationsFragment.collectLocations() {
    viewModel.getData().collectLatest { pagingData ->
        adapter.submitData(pagingData)
    }
}
