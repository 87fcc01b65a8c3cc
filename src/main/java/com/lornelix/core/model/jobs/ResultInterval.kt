/*
 * Parcelable outcome of one interval, whose state DownloadJobResult.failedIntervals compares with
 * "successful".
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResultInterval(
    val state: String
) : Parcelable
