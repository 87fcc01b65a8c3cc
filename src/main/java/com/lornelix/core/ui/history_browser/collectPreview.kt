/*
 * Passes each preview from the view model to collectPreviewItem through collectLatest.
 */
package com.lornelix.core.ui.history_browser

import kotlinx.coroutines.flow.collectLatest

suspend fun HistoryBrowserActivity.collectPreview() = viewModel.previewFlow
    .collectLatest { collectPreviewItem(it) }
