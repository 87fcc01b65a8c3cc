/*
 * Moves a timestamp by a duration cut to whole seconds, so a shift of 1.9 seconds moves it by 1
 * second.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import org.joda.time.DateTime
import kotlin.time.Duration

class TimestampShifter {
    fun shift(
        timestamp: DateTime,
        seconds: Duration
    ): DateTime {
        return timestamp.plusSeconds(seconds.inWholeSeconds.toInt())
    }
}
