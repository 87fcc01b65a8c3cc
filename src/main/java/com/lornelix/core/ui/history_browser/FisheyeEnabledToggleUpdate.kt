package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.FisheyeState

internal data object FisheyeEnabledToggleUpdate : Function1<FisheyeState, FisheyeState> {
    /**
     * Flips isEnabled only; applying it twice restores the original value.
     */
    override fun invoke(p1: FisheyeState): FisheyeState = p1.copy(isEnabled = !p1.isEnabled)
}
