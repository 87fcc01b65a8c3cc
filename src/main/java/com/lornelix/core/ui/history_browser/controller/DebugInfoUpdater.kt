/*
 * Fills the history browser's debug panel with counts and states read from the view model, the
 * adapter's downloader, the video-available cache and the fragment manager. The class is itself an
 * `(Any?) -> Unit`, so it can be passed wherever such a callback is expected, and each call
 * refreshes every label.
 */
package com.lornelix.core.ui.history_browser.controller

import com.lornelix.core.ui.history_browser.HistoryBrowserActivity
import com.lornelix.core.ui.history_browser.TimelineAdapter
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel

class DebugInfoUpdater(
    private val activity: HistoryBrowserActivity,
    private val model: HistoryBrowserViewModel,
    private val adapter: TimelineAdapter
) : (Any?) -> Unit {

    /**
     * The Long argument is never read, and each call re-reads all values. `model.cameraId!!`
     * throws NullPointerException if the camera id is null when this runs.
     */
    private fun updateDebugInfo(l: Long?) {
        activity.binding.debugLayout.cameraIdText.text = "Camera Id: ${model.cameraId!!}"
        activity.binding.debugLayout.queueText.text = "Queue: ${adapter.downloader.queue.size}"
        activity.binding.debugLayout.progressText.text = "Progress: ${adapter.downloader.inProgress.size}"
        activity.binding.debugLayout.videoRequestedText.text =
            "V Req: ${activity.videoAvailableHandler.cache.videoRequested.size}"
        activity.binding.debugLayout.videoAvailableText.text =
            "V Ava: ${activity.videoAvailableHandler.cache.videoAvailable.size}"
        activity.binding.debugLayout.viewportText.text =
            "Viweport: ${model.viewportsState.value?.selectedViewport?.id}"
        activity.binding.debugLayout.viewportsText.text =
            "Viewports: ${model.viewportsState.value?.viewports()?.size}"
        activity.binding.debugLayout.fragmentsText.text =
            "Fragments: ${activity.supportFragmentManager.fragments.size}"
        // The pattern prints year down to milliseconds with no separators. The label reads "null"
        // while no current time is set.
        activity.binding.debugLayout.currentTimeText.text =
            "Curr: ${model.currentTime.value?.toString("yyyyMMddHHmmss.SSS")}"
    }

    /**
     * The cast accepts a Long or null; any other value type throws ClassCastException.
     */
    override fun invoke(o: Any?) = updateDebugInfo(o as Long?)
}
