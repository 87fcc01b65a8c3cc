package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.PtzState

/** Update function to mark the PTZ state as inactive. */
internal data object PtzOffUpdate : Function1<PtzState, PtzState> {
    /**
     * Only isActive changes; isExpanded and other fields keep their current values.
     */
    override fun invoke(state: PtzState): PtzState = state.copy(isActive = false)
}
