/*
 * Describes one timeline image download: the target row, the period and PNG span type to fetch,
 * the item width, the reference time, a live flag, and a retry count that defaults to three.
 */
package com.lornelix.core.ui.history_browser.controller

import com.lornelix.core.ui.history_browser.Period
import com.lornelix.core.ui.history_browser.TimelineViewHolder
import org.joda.time.DateTime

data class TimelineDownload(
    val viewHolder: TimelineViewHolder,
    val period: Period,
    val pngSpanType: PngSpanHandler.PngSpanType,
    val itemWidth: Int,
    val now: DateTime,
    val isNow: Boolean = false,
    val retry: Int = 3
)
