package com.lornelix.core.ui.history_browser

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.ui.history_browser.controller.PngSpanHandler
import com.lornelix.core.ui.history_browser.controller.TimelineDownload
import com.lornelix.hanwha.android.R
import app.ui.DateTimeUtil
import org.joda.time.DateTime

class TimelineViewHolder(
    private val context: Context,
    view: View,
    private val timelineAdapter: TimelineAdapter
) : RecyclerView.ViewHolder(view) {

    private val timestampView: TextView = view.findViewById(R.id.timestampTextView)
    private val backgroundView: CardView = view.findViewById(R.id.backgroundView)
    private val motionImageView: ImageView = view.findViewById(R.id.motionImageView)
    private val videoImageView: ImageView = view.findViewById(R.id.videoImageView)
    private val overlayCurtainView: View = view.findViewById(R.id.overlayCurtainView)
    private val overlayView: View = view.findViewById(R.id.overlayView)

    val testingMotionView: View = view.findViewById(R.id.testingMotionView)
    val testingVideoView: View = view.findViewById(R.id.testingVideoView)

    /**
     * Range text of the period last bound. Each arriving download is compared against it, so
     * bitmaps that arrive after the cell was recycled are dropped.
     */
    private var lastPeriodKey: String? = null

    fun bind(position: Int, period: Period, itemClickListener: TimelineAdapter.ItemClickListener) {
        // Runs before anything is enqueued, so a reused cell shows no bitmap from its previous
        // period while the new downloads are pending.
        resetIfPeriodChanged(period)

        itemView.setOnClickListener {
            itemClickListener.onItemClick(period)
        }
        timestampView.text = period.start.plusSeconds(timelineAdapter.startOffset).toString("HH:mm:ss")

        // Even and odd positions alternate the background card and the curtain colour.
        backgroundView.visibility = if (position % 2 == 0) View.VISIBLE else View.GONE
        overlayCurtainView.setBackgroundResource(
            if (position % 2 == 0) R.color.secondary_history_browser else R.color.primary_light_history_browser
        )

        // The cell width is unknown until the first cell is laid out, so layout and downloads wait
        // for that measurement.
        if (timelineAdapter.pixelsPerPeriod == 0) {
            // Measure the cell width once, then lay out this period
            itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the measurement happens once for this listener, not on
                    // every later layout pass.
                    itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Must be set before reapplyPendingScroll, because scrollToTime defers again
                    // while pixelsPerPeriod is 0.
                    timelineAdapter.pixelsPerPeriod = itemView.measuredWidth
                    timelineAdapter.reapplyPendingScroll()
                    layoutPeriod(period, overlayView, motionImageView, videoImageView)
                }
            })
        }else {
            layoutPeriod(period, overlayView, motionImageView, videoImageView)
        }
    }

    /**
     * Resets all image/overlay views when this ViewHolder is reused for a different Period.
     * Without this, stale bitmaps from a previous bind can leak into a recycled cell.
     */
    private fun resetIfPeriodChanged(period: Period) {
        val key = period.formatRange()
        if (lastPeriodKey != key) {
            overlayView.visibility = View.GONE
            // On the very first bind pixelsPerPeriod can still be 0, which gives these views zero
            // width until layoutPeriod sets them.
            overlayView.layoutParams.width = timelineAdapter.pixelsPerPeriod

            motionImageView.visibility = View.VISIBLE
            motionImageView.layoutParams.width = timelineAdapter.pixelsPerPeriod
            motionImageView.setImageBitmap(null)

            videoImageView.visibility = View.VISIBLE
            videoImageView.layoutParams.width = timelineAdapter.pixelsPerPeriod
            videoImageView.setImageBitmap(null)
        }
        lastPeriodKey = key
    }

    // Width in pixels of the part of the period that lies after the given time, at least 1
    private fun computeWidth(period: Period, now: DateTime): Int {
        val total = period.end.millis - period.start.millis
        val remaining = period.end.millis - now.millis
        // The Long product is taken before dividing so small remainders are not truncated early.
        // Example: a 600000 ms period, now 150000 ms after start, 300 px per period: 450000 * 300
        // / 600000 = 225.
        val w = (remaining * timelineAdapter.pixelsPerPeriod / total).toInt()
        // A result of 0 is raised to 1 so the overlay keeps a visible sliver.
        return if (w == 0) 1 else w
    }

    /**
     * Called when a bitmap download for this ViewHolder completes.
     * Updates the ImageView matching the PngSpanType.
     */
    fun onBitmapReady(download: TimelineDownload, bitmap: Bitmap, type: PngSpanHandler.PngSpanType) {
        // Only apply if this bitmap is still for the period currently shown in this ViewHolder.
        if (lastPeriodKey != download.period.formatRange()) return

        when (type) {
            PngSpanHandler.PngSpanType.MOTION -> {
                motionImageView.setImageBitmap(bitmap)
            }
            PngSpanHandler.PngSpanType.VIDEO -> {
                videoImageView.setImageBitmap(bitmap)

                // Shrink the images to the elapsed part of the current period
                if (download.isNow) {
                    // Uses the time captured when the download was enqueued, so the width matches
                    // that request. With the numbers above the images become 300 - 225 = 75 px
                    // wide.
                    val w = computeWidth(download.period, download.now)
                    motionImageView.layoutParams.width = (timelineAdapter.pixelsPerPeriod - w)
                    videoImageView.layoutParams.width = (timelineAdapter.pixelsPerPeriod - w)
                }
            }
            else -> {}
        }
    }

    /**
     * Lays out the overlay and image views depending on whether the period is past, current or future,
     * and requests the motion and video bitmaps for past and current periods.
     */
    private fun layoutPeriod(period: Period, overlayView: View, motionImageView: ImageView, videoImageView: ImageView) {
        // One timestamp drives the branch choice, the overlay width and both downloads, so they
        // agree with each other.
        val now = DateTimeUtil.nowUtc()

        if (period.end.isBefore(now)) {
            // Past: images over the full width
            overlayView.visibility = View.GONE
            overlayCurtainView.visibility = View.GONE
            motionImageView.visibility = View.VISIBLE
            videoImageView.visibility = View.VISIBLE

            val fullWidth = timelineAdapter.pixelsPerPeriod

            motionImageView.layoutParams.width = fullWidth
            videoImageView.layoutParams.width = fullWidth
            // Past periods request both bitmaps at the full cell width.
            timelineAdapter.pngSpanHandler.addDownload(TimelineDownload(this, period,PngSpanHandler.PngSpanType.MOTION, fullWidth, now))
            timelineAdapter.pngSpanHandler.addDownload(TimelineDownload(this, period,PngSpanHandler.PngSpanType.VIDEO, fullWidth, now))
        } else if (period.start.isBefore(now) && period.end.isAfter(now)) {
            // Current: overlay covers the part of the period after now
            overlayView.visibility = View.VISIBLE
            overlayCurtainView.visibility = View.VISIBLE
            motionImageView.visibility = View.VISIBLE
            videoImageView.visibility = View.VISIBLE

            // Overlay and curtain cover the part after now. The images keep the width set in
            // resetIfPeriodChanged until the video bitmap arrives.
            val w = computeWidth(period, now)

            overlayView.layoutParams.width = w
            overlayCurtainView.layoutParams.width = w
            // The current period also requests the full width. The images are narrowed only in
            // onBitmapReady, when the video bitmap arrives.
            timelineAdapter.pngSpanHandler.addDownload(TimelineDownload(this, period, PngSpanHandler.PngSpanType.MOTION, timelineAdapter.pixelsPerPeriod, now, true))
            timelineAdapter.pngSpanHandler.addDownload(TimelineDownload(this, period, PngSpanHandler.PngSpanType.VIDEO, timelineAdapter.pixelsPerPeriod, now, true))
        } else {
            // Future: placeholder only
            overlayView.visibility = View.VISIBLE
            overlayView.layoutParams.width = timelineAdapter.pixelsPerPeriod
            overlayCurtainView.visibility = View.VISIBLE
            overlayCurtainView.layoutParams.width = timelineAdapter.pixelsPerPeriod
            // No downloads are enqueued for future periods.
            motionImageView.visibility = View.GONE
            videoImageView.visibility = View.GONE
        }
    }
}
