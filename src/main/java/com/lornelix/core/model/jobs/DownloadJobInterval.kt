/*
 * Parcelable time range for a download job, where either bound may be null.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class DownloadJobInterval(
    val startTimestamp: DateTime?,
    val endTimestamp: DateTime?
) : Parcelable
