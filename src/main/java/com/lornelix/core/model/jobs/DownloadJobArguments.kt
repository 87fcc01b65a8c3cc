/*
 * Carries a download job's inputs (device, destination, time intervals, original request) as a
 * Parcelable; every field has a default, so an empty instance can be built.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadJobArguments(
    val deviceId: String = "",
    val destination: String = "",
    val intervals: List<DownloadJobInterval> = emptyList(),
    val originalRequest: OriginalRequest = OriginalRequest()
) : Parcelable {
    /**
     * Reports only the interval count and leaves out the original request, keeping the text short.
     */
    override fun toString(): String {
        return "deviceId: $deviceId, destination: $destination, intervals: ${intervals.size}"
    }
}
