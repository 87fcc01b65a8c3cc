package com.lornelix.core.ui.files.downloads.list.use_case

import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.history_browser.exports.video.use_case.TimestampFormatter
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Builds the subtitle of a file row: its size, then when it was made (archive) or when it expires
 * (downloads). A directory has no size, so its subtitle holds the time only.
 */
class BuildSubtitleUseCase(
    private val sizeFormatter: GetBytesInReadableFormatUseCase = GetBytesInReadableFormatUseCase(),
    private val timeFormatter: TimestampFormatter = TimestampFormatter(),
) {

    /**
     * Archive file: "1.5 MB • 2024-01-31 10:00:00".
     */
    fun build(
        mimeType: MimeType?,
        size: Long?,
        createTimestamp: DateTime,
        getString: (resId: Int) -> String,
    ): Subtitle = Subtitle(
        segments = listOfNotNull(
            sizeSegment(mimeType, size),
            Segment(timeFormatter.formatTimestamp(dateTime = createTimestamp), R.color.secondary_medium),
        ),
        separator = SEPARATOR,
    )

    /**
     * Download: "1.5 MB • Expires in 3 Days", counted in whole days from [now]. An expiry within a
     * day is shown in the warning colour.
     */
    fun build(
        mimeType: MimeType?,
        size: Long?,
        expireTimestamp: DateTime,
        now: DateTime,
        getString: (resId: Int) -> String,
    ): Subtitle {
        val days = Days.daysBetween(now, expireTimestamp).days.coerceAtLeast(0)
        return Subtitle(
            segments = listOfNotNull(
                sizeSegment(mimeType, size),
                Segment(
                    "${getString(R.string.ExpiresIn)} $days ${getString(R.string.Days)}",
                    if (days < 1) R.color.warning else R.color.secondary_medium,
                ),
            ),
            separator = SEPARATOR,
        )
    }

    private fun sizeSegment(mimeType: MimeType?, size: Long?): Segment? =
        size?.takeIf { mimeType != MimeType.DIRECTORY }
            ?.let { Segment(sizeFormatter.format(it), R.color.secondary_medium) }

    private companion object {
        const val SEPARATOR = " • "
    }
}
