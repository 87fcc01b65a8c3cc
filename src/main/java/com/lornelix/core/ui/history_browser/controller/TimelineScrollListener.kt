/*
 * On every scroll, writes the adapter's item count and a position taken from the layout manager
 * into the debug panel labels.
 */
package com.lornelix.core.ui.history_browser.controller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.ui.history_browser.HistoryBrowserActivity
import com.lornelix.core.ui.history_browser.TimelineAdapter

class TimelineScrollListener(
    private val activity: HistoryBrowserActivity,
    private val adapter: TimelineAdapter
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // This throws ClassCastException if the list has no layout manager or one that is not a
        // LinearLayoutManager.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val lastVisible = lm.x2()
        activity.binding.debugLayout.countText.text = "Count: ${adapter.count}"
        activity.binding.debugLayout.positionText.text = "Position: $lastVisible"
    }
}
