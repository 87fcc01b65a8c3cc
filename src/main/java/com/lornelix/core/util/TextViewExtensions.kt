/*
 * Extends TextView with a subtitle setter that resolves each segment's color resource against the
 * view's own context.
 */
package com.lornelix.core.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lornelix.core.ui.files.downloads.list.use_case.Subtitle

/**
 * Displays [subtitle] by appending each of its segments in its own color,
 * with the subtitle's separator between segments.
 */

fun TextView.setSubtitle(subtitle: Subtitle) {
    // Clears any earlier text so that repeated calls replace the subtitle instead of adding to it.
    text = ""
    subtitle.segments.forEachIndexed { index, segment ->
        val spannable = SpannableString(segment.text)
        val colorSpan =
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    segment.color
                )
            )
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text appended right after the
        // segment, such as the separator.
        spannable.setSpan(
            colorSpan, 0, segment.text?.length ?: 0,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        append(spannable)

        // Separators go only between segments, so three segments get two separators and none
        // trails.
        if (index != subtitle.segments.lastIndex) {
            append(subtitle.separator)
        }
    }
}
