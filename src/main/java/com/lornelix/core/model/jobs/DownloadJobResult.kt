/*
 * Parcelable job outcome holding an overall state string and one result per interval.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadJobResult(
    val state: String,
    val intervals: List<ResultInterval>
) : Parcelable {
    /**
     * Recounted on every read: any state other than exactly "successful" counts, so successful,
     * failed and pending give 2.
     */
    val failedIntervals: Int
        get() = intervals.filter { it.state != "successful" }.count()
}
