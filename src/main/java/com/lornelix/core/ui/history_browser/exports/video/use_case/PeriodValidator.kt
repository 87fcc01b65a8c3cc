/*
 * Checks that an export period starts strictly before it ends, returning null when it does and a
 * string resource id otherwise.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import androidx.annotation.StringRes
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime

class PeriodValidator {
    @StringRes
    fun validate(period: ExportDetails.Period): Int? {
        return when {
            // A start equal to the end also fails.
            DateTime(period.startTimestamp)
                .isBefore(DateTime(period.endTimestamp)
            ) -> null

            else -> R.string.StartTimeBeforeEnd
        }
    }
}
