package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.PtzState

/** Update function to mark the PTZ state as active. */
internal data object PtzOnUpdate : Function1<PtzState, PtzState> {
    /**
     * Only isActive changes; isExpanded and every other field are copied unchanged.
     */
    override fun invoke(state: PtzState): PtzState = state.copy(isActive = true)
}
