/*
 * Turns zoom gestures on the timeline list into adapter zoom steps, logging each one and seeking
 * back to the current playback time; taps do nothing.
 */
package com.lornelix.core.ui.history_browser

import androidx.recyclerview.widget.RecyclerView

import app.ui.ZoomTouchListener

import com.lornelix.core.util.FirebaseEventsUtil

class TimelineGestureListener(private val activity : HistoryBrowserActivity, rv: RecyclerView) : ZoomTouchListener(activity, rv) {

    override fun onZoomIn() {
        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_TIMELINE_ZOOM)
        activity.timelineAdapter.zoomIn()
        // Posting the playback time as the seek target asks the rescaled timeline to return to
        // where playback is, and nothing is posted when no playback time is set.
        activity.timelineViewModel.playbackTime.value?.let {
            activity.timelineViewModel.seekTime.postValue(it)
        }
    }

    override fun onZoomOut() {
        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.HISTORY_BROWSER_TIMELINE_ZOOM)
        activity.timelineAdapter.zoomOut()
        activity.timelineViewModel.playbackTime.value?.let {
            activity.timelineViewModel.seekTime.postValue(it)
        }
    }

    override fun onTapItem(position: Int) {}
}
