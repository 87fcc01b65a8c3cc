/*
 * Thumbnail view that puts its layout inside itself and fills the header, counter, timestamp and
 * preview parts when asked. Each setter makes its part visible before filling it, so a part keeps
 * its layout state until it is set. The preview part gets the device id and a compact-formatted
 * time.
 */
package com.lornelix.core.component.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ThumbnailBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.ui.DateTimeUtil

/**
 * EenThumbnail is a thumbnail view that contains
 * header, counter, timestamp and preview.
 */

class EenThumbnail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Passing true attaches the inflated layout straight to this FrameLayout, so no separate
     * addView call is needed.
     */
    val binding = ThumbnailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loads the preview of the device at the given time.
     *
     * @param deviceId Device id.
     * @param dateTime Time of the preview.
     */
    fun loadThumbnail(
        deviceId: String,
        dateTime: DateTime,
        fragmentBaseUrl: List<Double>? = null
    ) {
        binding.preview.loadThumbnail(deviceId, DateTimeUtil.formatCompact(dateTime), fragmentBaseUrl)
    }

    fun setCounter(itemCount: Int) {
        binding.apply {
            counter.visibility = VISIBLE
            counterText.text = itemCount.toString()
        }
    }

    fun setHeader(header: String) {
        binding.apply {
            this.header.visibility = VISIBLE
            this.header.text = header
        }
    }

    fun setTimestamp(dateTime: DateTime) {
        // A new formatter is built from TIME_FORMAT on each call.
        val formatter = DateTimeFormat.forPattern(TIME_FORMAT)
        binding.timestamp.apply {
            visibility = VISIBLE
            // The time is moved to the device's default zone before printing, so 12:00:00 UTC
            // shows as 14:00:00 on a device at UTC+2.
            text = formatter.print(dateTime.withZone(DateTimeZone.getDefault()))
        }
    }

    companion object {
        /**
         * Pattern for a 24-hour clock, so 9:05:03 PM prints as 21:05:03.
         */
        const val TIME_FORMAT = "HH:mm:ss"
    }
}
