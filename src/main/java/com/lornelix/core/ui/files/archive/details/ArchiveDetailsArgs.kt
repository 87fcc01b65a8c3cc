package com.lornelix.core.ui.files.archive.details

import android.os.Parcelable
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.model.file.MimeType
import kotlinx.parcelize.Parcelize

/**
 * This class defines the metadata/file-details that require to be displayed on screen.
 *
 * @param fileId The id of the file of which details are requested.
 * @param name The name of the file.
 * @param directory The directory path where the file is stored.
 * @param notes Notes associated with the file.
 * @param tags A list of tags associated with the file.
 * @param type The type of the file.
 * @param startTimestamp The start timestamp of the recording.
 * @param endTimestamp The end timestamp of the recording.
 * @param bytesInReadableFormat The file size in a human-readable format (e.g., "1.5 MB").
 * @param userFormattedCreateTimestamp The creation timestamp formatted for user readability.
 * @param mimeType The MIME type of the file.
 */
@Parcelize
data class ArchiveDetailsArgs(
  val fileId: String? = null,
  val name: String? = null,
  val directory: String? = null,
  val notes: String? = null,
  val tags: List<String>? = null,
  val type: ExportDetails.Type? = null,
  val startTimestamp: String? = null,
  val endTimestamp: String? = null,
  val bytesInReadableFormat: String? = null,
  val userFormattedCreateTimestamp: String? = null,
  val mimeType: MimeType? = null
) : Parcelable
