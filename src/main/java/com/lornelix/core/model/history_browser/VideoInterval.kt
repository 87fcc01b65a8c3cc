package com.lornelix.core.model.history_browser

import android.net.Uri
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.io.Serializable

data class VideoInterval(val start: DateTime, var end: DateTime, val mp4Url: String? = null) : Serializable {

    companion object {
        private const val VIDEO_START_TIME_QUERY_PARAMETER_NAME = "from"
    }

    /**
     * Two intervals with the same start get the same id, whatever their end or URL.
     */
    val id: String
        get() = start.toString("yyyyMMddHHmmss.SSS")

    /**
     * Valid only when the interval starts before it ends.
     */
    fun isValid(): Boolean = start.isBefore(end)

    // Offset of the interval start from the clip start given in the URL's "from" parameter; 0 if unknown.
    val startPosition: Long

    init {
        var startPosition = 0L
        // A null URL, or a missing or unparsable "from", leaves startPosition at 0.
        try {
            val videoStartTime = DateTime.parse(Uri.parse(mp4Url).getQueryParameter(VIDEO_START_TIME_QUERY_PARAMETER_NAME))
                .withZone(DateTimeZone.UTC)
            // For example, start 10:00:05 with from 10:00:00 gives 5000 ms.
            startPosition = start.millis - videoStartTime.millis
        } catch (ignore: Exception) {
        }
        this.startPosition = startPosition
    }
}
