/*
 * Formats a timestamp in the given locale, using a pattern built from an optional date part and an
 * optional time part.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import com.lornelix.core.data_manager.SessionManager
import java.util.Locale
import org.joda.time.DateTime

class TimestampFormatter(
    private val sessionManager: SessionManager = SessionManager,
    private val locale: Locale = Locale.getDefault()
) {

    fun formatTimestamp(
        date: String? = DATE_PATTERN,
        dateTime: DateTime,
        useUserPattern: Boolean = false,
        includeTime:Boolean = true
    ): String = dateTime.toString(
        StringBuilder().apply {
            if (date != null){
                // The trailing space is added only when a time part follows the date.
                append(if (includeTime) "${date} " else date)
            }
            if (includeTime){
                // When useUserPattern is set, the user's timestampPattern is used, falling back to
                // HH:mm:ss if there is no user or no pattern.
                append(if (useUserPattern) sessionManager.user?.timestampPattern ?: "HH:mm:ss" else "HH:mm:ss")
            }
        }.toString(),
        locale
    )

    companion object{
        const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
