/*
 * Update function that flips whether the fisheye viewport list is shown; copy keeps all other
 * state fields.
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.FisheyeState

internal data object FisheyeViewportListToggleUpdate : Function1<FisheyeState, FisheyeState> {
    override fun invoke(state: FisheyeState): FisheyeState = state.copy(isViewportListShown = !state.isViewportListShown)
}
