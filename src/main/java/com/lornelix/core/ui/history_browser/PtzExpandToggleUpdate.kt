package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.PtzState

/** Update function to toggle whether the PTZ state is expanded. */
internal data object PtzExpandToggleUpdate : Function1<PtzState, PtzState> {
    /**
     * Applying this twice restores the original isExpanded; isActive is never touched.
     */
    override fun invoke(state: PtzState): PtzState = state.copy(isExpanded = !state.isExpanded)
}
