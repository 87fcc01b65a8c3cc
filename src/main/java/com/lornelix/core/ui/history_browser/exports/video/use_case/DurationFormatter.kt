/*
 * Turns the span between two timestamps into an hours:minutes:seconds string, and returns null if
 * building or formatting the period throws.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

class DurationFormatter {
    fun format(
        startTimestamp: DateTime,
        endTimestamp: DateTime
    ): String? {
        return try {
            // PeriodType.time() has no day field, so whole days fold into hours; for example, 26
            // hours and 5 seconds prints as 26:00:05.
            val duration = Period(startTimestamp, endTimestamp, PeriodType.time())

            String.format(
                "%02d:%02d:%02d",
                duration.hours,
                duration.minutes,
                duration.seconds
            )
        } catch (e: Exception) {
            null
        }
    }
}
