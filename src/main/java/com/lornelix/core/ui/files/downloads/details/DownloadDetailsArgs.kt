/*
 * Holds the values a download details screen receives as one Parcelable object, which
 * DownloadDirections.forDetails passes on.
 */
package com.lornelix.core.ui.files.downloads.details

import android.os.Parcelable
import com.lornelix.core.model.exports.ExportDetails
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the Parcelable code for every constructor property; since each defaults to
 * null, callers set only the fields they have, and the data class gives value-based equals and
 * copy.
 */
@Parcelize
data class DownloadDetailsArgs(val downloadId: String? = null,
                               val name: String? = null,
                               val directory: String? = null,
                               val notes: String? = null,
                               val tags: List<String>? = null,
                               val type: ExportDetails.Type? = null,
                               val startTimestamp: String? = null,
                               val endTimestamp: String? = null,
                               val expireTimestamp: String? = null,
                               val bytesInReadableFormat: String? = null,
                               val userFormattedCreateTimestamp: String? = null,
                               val md5: String? = null) : Parcelable
