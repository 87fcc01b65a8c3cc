/*
 * Moves both ends of a video interval by the same whole-second amount and returns them as an
 * export period of the same length.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.model.history_browser.VideoInterval
import org.joda.time.DateTime
import kotlin.time.Duration

class VideoIntervalShifter {

    fun shiftInterval(
        videoInterval: VideoInterval,
        seconds: Duration
    ): ExportDetails.Period {
        return ExportDetails.Period(
            startTimestamp = shift(videoInterval.start, seconds),
            endTimestamp = shift(videoInterval.end, seconds)
        )
    }

    private fun shift(
        timestamp: DateTime,
        seconds: Duration
    ): DateTime {
        // Fractions of a second are dropped toward zero, so a shift of -2.5 seconds moves the
        // timestamp back by 2 seconds.
        return timestamp.plusSeconds(seconds.inWholeSeconds.toInt())
    }
}
