/*
 * Passes each PTZ state from the view model to collectPtzStateItem through collectLatest.
 */
package com.lornelix.core.ui.history_browser

import kotlinx.coroutines.flow.collectLatest

suspend fun HistoryBrowserActivity.collectPtzState() = viewModel.ptzStateFlow
    .collectLatest { collectPtzStateItem(it) }
