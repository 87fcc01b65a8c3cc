/*
 * Parcelable time zone kept as its identifier string; offsets are recomputed from the parsed zone
 * on each read.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.ui.DateTimeUtil

@Parcelize
data class TimeZone(
    val zone: String
) : Parcelable {

    val offset: Int
        get() {
            return DateTimeUtil.parseZone(zone).getOffset(null)
        }

    val offsetSeconds: Int
        get() {
            // Integer division by 1000, so an offset of 19800000 becomes 19800.
            return offset / 1000
        }
}
