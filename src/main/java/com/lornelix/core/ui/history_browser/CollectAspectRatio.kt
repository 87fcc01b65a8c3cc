/*
 * Pushes each view-model aspect ratio to the activity; collectLatest drops any superseded update.
 */
package com.lornelix.core.ui.history_browser

import kotlinx.coroutines.flow.collectLatest

suspend fun collectAspectRatio(activity: HistoryBrowserActivity) {
    activity.viewModel.aspectRatio.collectLatest {
        activity.updateAspectRatio(it)
    }
}
