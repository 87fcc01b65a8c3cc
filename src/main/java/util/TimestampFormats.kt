package util

/**
 * Joda patterns for the time of day, as the user chose to show it.
 */
object TimestampFormats {
    /**
     * "HH:mm:ss" by default; "hh:mm:ss a" with AM/PM, and ".SSS" after the seconds with
     * milliseconds.
     */
    fun patternFor(showAmPm: Boolean, showMilliseconds: Boolean): String {
        val hours = if (showAmPm) "hh" else "HH"
        val millis = if (showMilliseconds) ".SSS" else ""
        val suffix = if (showAmPm) " a" else ""
        return "$hours:mm:ss$millis$suffix"
    }
}
