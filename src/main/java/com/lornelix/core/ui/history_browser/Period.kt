package com.lornelix.core.ui.history_browser

import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Minutes

data class Period(val start: DateTime, val end: DateTime) : Serializable {
    fun formatStart(): String = start.toString(DATE_TIME_PATTERN)

    /**
     * No separator, so the result is two 18-character stamps joined into 36 characters.
     */
    fun formatRange() = start.toString(DATE_TIME_PATTERN) + end.toString(DATE_TIME_PATTERN)

    fun startsBefore() = start.isBefore(end)

    companion object {
        const val DATE_TIME_PATTERN = "yyyyMMddHHmmss.SSS"
        const val TIME_PATTERN = "HH:mm:ss"

        // Steps back nthInterval periods of playbackLength minutes from start; the end lies one period further back.
        fun from(start: DateTime, nthInterval: Int, playbackLength: Int): Period {
            // Start 12:00, nthInterval 2, playbackLength 5 gives 11:50 to 11:44:59.999, so end
            // precedes start.
            val s = start.minusMinutes(playbackLength * nthInterval)
            return Period(s, s.minusMinutes(playbackLength).minusMillis(1))
        }

        // Integer division truncates: 12 minutes with length 5 gives 2. A zero length throws
        // ArithmeticException.
        fun between(start: DateTime, dateTime: DateTime, playbackLength: Int) =
            Minutes.minutesBetween(start, dateTime).minutes / playbackLength

        // The timeline's period number position: intervalMinutes long, counted forward from base.
        fun periodAt(base: DateTime, position: Int, intervalMinutes: Int): Period {
            val length = intervalMinutes * 60_000L
            val s = base.plus(position * length)
            return Period(s, s.plus(length))
        }

        // Inverse of periodAt: the position of the period holding dateTime.
        fun indexOf(base: DateTime, dateTime: DateTime, intervalMinutes: Int): Int =
            ((dateTime.millis - base.millis) / (intervalMinutes * 60_000L)).toInt()
    }
}
