/*
 * Update function that flips whether fisheye is enabled; copy keeps every other state field
 * unchanged.
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.FisheyeState

internal data object FisheyeEnabledToggleUpdate : Function1<FisheyeState, FisheyeState> {
    override fun invoke(state: FisheyeState): FisheyeState = state.copy(isEnabled = !state.isEnabled)
}
