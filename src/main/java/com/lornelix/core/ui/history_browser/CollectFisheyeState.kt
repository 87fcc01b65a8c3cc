/*
 * Keeps the fisheye controls and dewarped preview in step with the view model's fisheye state,
 * refreshing them on every emission. Whether a mount is present decides which panels show and
 * whether the timeline is locked.
 */
package com.lornelix.core.ui.history_browser

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lornelix.hanwha.android.R

import kotlinx.coroutines.flow.collectLatest

suspend fun collectFisheyeState(activity: HistoryBrowserActivity) {
    activity.viewModel.fisheyeState.collectLatest { state ->
        activity.updateViewports(state)
        activity.binding.viewportListConstraintLayout.isVisible = state.mount != null
        // The virtual PTZ panel needs both a mount and at least one pane, so a null viewport or an
        // empty pane list hides it.
        activity.binding.vptzConstraintLayout.isVisible = state.viewport?.panes?.isNotEmpty() == true && state.mount!=null
        activity.binding.vptzIcon.setColorFilter(ContextCompat.getColor(activity, if(state.vptzEnabled) R.color.positive else R.color.white))
        activity.binding.previewImageViewDewarp.vptzEnabled = state.vptzEnabled
        state.viewport?.let { vp ->
            if(activity.binding.previewImageViewDewarp.hasDewarpView()) {
                activity.binding.previewImageViewDewarp.updateViewport(vp)
            } else {
                activity.binding.previewImageViewDewarp.setViewportAndMount(vp)
            }
        }
        // A mounted fisheye view takes over zooming, so the timeline is locked at its default zoom
        if (state.mount != null) {
            activity.resetZoom()
            activity.binding.timelineView.zoomTo(1f, false)
            activity.binding.timelineView.isZoomEnabled = false
            activity.binding.timelineView.isScrollEnabled = false
        }
    }
}
