/*
 * Converts a requested start and end to UTC and caps the span at the configured duration. When the
 * span is longer, the caller's flag chooses whether to keep the leading window or the trailing
 * window of that length.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import com.lornelix.core.model.exports.ExportDetails
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.time.Duration

class ExportPeriodResolver(
    private val duration: Duration
) {
    fun resolve(
        startTimestamp: DateTime,
        endTimestamp: DateTime,
        adjustBetweenIntervalSelected: Boolean
    ): ExportDetails.Period {
        val duration =  duration.inWholeMilliseconds
        val tZDOnLocal = DateTimeZone.UTC
        val startDayLocal = startTimestamp.withZone(tZDOnLocal)
        val endDayLocal = endTimestamp.withZone(tZDOnLocal)

        // For example, with a 10-minute limit and a 30-minute span, a true flag keeps the first 10
        // minutes after the start.
        val (startDate, endDate) = if (
            startDayLocal.withDurationAdded(duration, 1).isBefore(endDayLocal) &&
            adjustBetweenIntervalSelected
        ) {
            val timeStart = startDayLocal
            val timeEnd = startDayLocal.withDurationAdded(duration, 1)
            timeStart to timeEnd
        } else if (startDayLocal.withDurationAdded(duration, 1).isBefore(endDayLocal)) {
            val timeStart = endDayLocal.withDurationAdded(duration, -1)
            val timeEnd = endDayLocal

            timeStart to timeEnd
        } else {
            val timeStart = startDayLocal
            val timeEnd = endDayLocal

            timeStart to timeEnd
        }

        return ExportDetails.Period(
            startTimestamp = startDate.withZone(tZDOnLocal),
            endTimestamp = endDate.withZone(tZDOnLocal)
        )
    }
}
