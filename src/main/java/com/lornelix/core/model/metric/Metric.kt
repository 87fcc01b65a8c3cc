/*
 * Holds a timestamped value and converts the timestamp to whole hours since the epoch.
 */
package com.lornelix.core.model.metric

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.time.Duration.Companion.milliseconds

data class Metric(
    val timestamp: String,
    val value: Double,
) {

    fun getTimestampInHours(): Double {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault())
        val date = dateFormat.parse(timestamp)
        // Truncates partial hours, e.g. 5,399,999 ms gives 1.0.
        return date?.time?.milliseconds?.inWholeHours?.toDouble() ?: 0.0
    }
}
