package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.PtzState

/** Update function to collapse the PTZ state without changing whether it is active. */
internal data object PtzCollapseUpdate : Function1<PtzState, PtzState> {
    /**
     * Applying this to an already collapsed state returns an equal state.
     */
    override fun invoke(state: PtzState): PtzState = state.copy(isExpanded = false)
}
