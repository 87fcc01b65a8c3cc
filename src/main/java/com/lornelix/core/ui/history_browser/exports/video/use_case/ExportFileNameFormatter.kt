/*
 * Builds an export file name from the export type's value, the camera name, and the start time
 * moved forward by the given duration.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import com.lornelix.core.model.exports.ExportDetails
import org.joda.time.DateTime
import app.ui.DateTimeUtil
import kotlin.time.Duration

class ExportFileNameFormatter {

    fun format(
        type: ExportDetails.Type,
        cameraName: String,
        startDateTime: DateTime,
        duration: Duration = Duration.ZERO
    ): String {
        // With the default zero duration, the start time is printed unchanged; the pattern
        // separates the time fields with hyphens.
        val period = DateTimeUtil.plusDuration(startDateTime, duration)
            .toString(FILE_NAME_PATTERN)

        return "${type.value} $cameraName $period"
    }

    companion object {
        const val FILE_NAME_PATTERN = "yyyy-MM-dd HH-mm-ss"
    }
}
