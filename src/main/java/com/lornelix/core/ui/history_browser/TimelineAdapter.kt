package com.lornelix.core.ui.history_browser

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.automation.setCellSuffixDescription
import ui.automation.setCellSuffixIdDescription
import com.lornelix.core.ui.history_browser.controller.PngSpanHandler
import com.lornelix.hanwha.android.R
import app.ui.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A [RecyclerView.Adapter] that implements an infinite timeline of time periods.
 * It starts at UNIX epoch (1970-01-01 00:00:00 UTC) and uses [Int.MAX_VALUE] as the item count.
 */
class TimelineAdapter(private val itemClickListener: ItemClickListener, private val context: Context, private val recyclerView: RecyclerView, val cameraId: String, var startOffset: Int, private var zoomInterval: Int = 10) : RecyclerView.Adapter<TimelineViewHolder>() {

    // Epoch 0 in UTC as the origin of the timeline
    private val baseTime : DateTime = DateTime(0, DateTimeZone.UTC)
    /**
     * Positions count periods forward from baseTime, so this bound is far beyond any reachable
     * scroll.
     */
    private val itemCount: Int = Int.MAX_VALUE
    // Width of one cell in pixels, 0 until measured
    var pixelsPerPeriod: Int = 0

    // Screen width in pixels, measured lazily
    var viewportWidth: Int = 0
    /**
     * Only the latest request is kept. It is replayed through reapplyPendingScroll once a cell has
     * been measured.
     */
    private var pendingDateTime: DateTime? = null
    val pngSpanHandler          = PngSpanHandler(context, cameraId)


    fun scrollToTime(dateTime: DateTime) {
        // Defer until pixelsPerPeriod is measured
        if (pixelsPerPeriod == 0) {
            pendingDateTime = dateTime
            return
        }

        pendingDateTime = null
        ensureViewportWidth()

        val position = indexOf(dateTime)
        val period = periodAt(position)
        // Position timeline so the target time sits at the center of the screen
        val totalPeriodMillis = period.end.millis - period.start.millis
        val elapsedMillis = dateTime.millis - period.start.millis
        // Multiplied as Long before dividing to keep sub-period precision. Example: on a 1080 px
        // display with 300 px cells and the target halfway through its period, this is 150. The
        // cell's left edge goes to 540 - 150 = 390, and the target lands at 540.
        val offsetFromStart = (elapsedMillis * pixelsPerPeriod / totalPeriodMillis).toInt()
        // The recycler must use a LinearLayoutManager, otherwise this cast throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        layoutManager.scrollToPositionWithOffset(position, viewportWidth / 2 - offsetFromStart)
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemId(position: Int): Long {
        // Derived from the period start, so the same position gets a different id after a zoom
        // change.
        return periodAt(position).start.hashCode().toLong()
    }

    /**
     * Returns the Period for the given adapter position at the current zoom interval.
     */
    fun periodAt(position: Int): Period {
        return Period.periodAt(baseTime, position, zoomInterval)
    }

    /**
     * Inverse of [periodAt]: returns the adapter position for the period containing [dateTime].
     */
    private fun indexOf(dateTime: DateTime): Int {
        return Period.indexOf(baseTime, dateTime, zoomInterval)
    }

    fun zoomIn() {
        // Zoom steps are 1, 10, 60 and 480. Any other interval leaves the zoom unchanged.
        when(zoomInterval) {
            10  -> setZoomInterval(1)
            60  -> setZoomInterval(10)
            480 -> setZoomInterval(60)
        }
    }

    fun zoomOut() {
        // Reverse of zoomIn. At 480, or any value outside the steps, nothing changes.
        when(zoomInterval) {
            1  -> setZoomInterval(10)
            10 -> setZoomInterval(60)
            60 -> setZoomInterval(480)
        }
    }

    // Refreshes the cells around the current time
    fun scrollToCurrentTime() {
        notifyItemRangeChanged(indexOf(DateTimeUtil.nowUtc()) - 1, 2)
    }

    fun updateStartOffset(newOffset: Int) {
        // Rebinding is skipped when the offset is unchanged, since every cell's timestamp text
        // depends on startOffset.
        if (newOffset != startOffset) {
            startOffset = newOffset
            notifyDataSetChanged()
        }
    }

    fun setZoomInterval(newZoomInterval: Int) {
        zoomInterval = newZoomInterval
        // After the change every position maps to a different period, so all cells are rebound.
        notifyDataSetChanged()
    }

    /** Lazily measures the screen width once and caches it. */
    private fun ensureViewportWidth() {
        if (viewportWidth == 0) {
            val displayMetrics = DisplayMetrics()
            // The context must be an Activity. Any other context throws ClassCastException here.
            val windowManager = (context as Activity).windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            viewportWidth = displayMetrics.widthPixels
        }
    }

    /**
     * Converts the pixel offset and adapter position of a cell to the time
     * under the center of the screen.
     *
     * Steps forward one cell at a time until the center falls within the cell,
     * then converts the remaining pixels into milliseconds within that period.
     */
    fun timeAtPosition(screenCenterX: Int, recyclerViewScrollOffset: Int): DateTime? {
        if (pixelsPerPeriod == 0) return null

        ensureViewportWidth()
        var width            = viewportWidth / 2
        var myRecyclerViewScrollOffset = recyclerViewScrollOffset
        var myScreenCenterX = screenCenterX
        // Advances while the cell's right edge is left of the screen center. Example: center 540,
        // 300 px cells, first cell at -100: -100 → 200 → 500, so the position moves on by 2.
        while(myScreenCenterX + pixelsPerPeriod < width){
            myScreenCenterX += pixelsPerPeriod
            myRecyclerViewScrollOffset++
        }

        // Can assume pixelsPerPeriod != 0
        val period     = periodAt(myRecyclerViewScrollOffset)
        // Pixels past the cell's left edge are scaled to milliseconds. For a 600000 ms period:
        // (540 - 500) * 600000 / 300 = 80000.
        val scaledOffset = ((width - myScreenCenterX) * (period.end.millis - period.start.millis)) / pixelsPerPeriod

        return period.start.plusMillis(scaledOffset.toInt())
    }

    fun reapplyPendingScroll() {
        pendingDateTime?.let { scrollToTime(it)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_timeline, parent, false)
        return TimelineViewHolder(context, view, this)
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        val period = periodAt(position)
        holder.bind(position, period, itemClickListener)
        // relativePosition is 0 for the cell containing the current time and grows for older
        // cells.
        applyAccessibilityLabels(holder.itemView, indexOf(DateTime()) - position)
    }

    interface ItemClickListener {
        fun onItemClick(period: Period)
    }

    /**
     * Labels each timeline cell and its timestamp for automation, using the cell's
     * position relative to the current time, unless they are already labelled.
     */
    private fun applyAccessibilityLabels(view: View, relativePosition: Int) {
        if (view.contentDescription.isNullOrEmpty()) {
            view.setCellSuffixIdDescription(relativePosition, "timeline")
        }
        val timestampView = view.findViewById<TextView>(R.id.timestampTextView)
        if (timestampView.contentDescription.isNullOrEmpty()) {
            timestampView.setCellSuffixDescription(relativePosition, "timeline_time_label")
        }
    }
}
