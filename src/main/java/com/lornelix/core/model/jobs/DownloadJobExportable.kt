/*
 * Wraps a download job with an export flag; unless passed explicitly, the flag is true once
 * progress exceeds 0.0.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadJobExportable(
	val job: DownloadJob,
	val isExporting: Boolean = job.progress > 0.0,
) : Parcelable
