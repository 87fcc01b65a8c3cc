/*
 * Update function that selects the viewport at a fixed index from the given state and hides the
 * viewport list in the same copy.
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel.FisheyeState

internal class FisheyeViewportUpdate(private val index : Int) : Function1<FisheyeState, FisheyeState> {
    override fun invoke(state: FisheyeState): FisheyeState =
        state.copy(selectedViewport = state.viewports[index], isViewportListShown = false)
}
