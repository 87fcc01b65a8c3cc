/*
 * Passes each I/O state from the view model to collectIOStateItem through collectLatest.
 */
package com.lornelix.core.ui.history_browser

import kotlinx.coroutines.flow.collectLatest

suspend fun HistoryBrowserActivity.collectIOState() = viewModel.ioStateFlow
    .collectLatest { collectIOStateItem(it) }
