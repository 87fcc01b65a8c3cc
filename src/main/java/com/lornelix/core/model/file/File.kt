/*
 * Data model for a stored file or directory, with every field nullable and defaulting to null so
 * Gson can fill any subset of them. The raw "mimeType" string is kept private and exposed only
 * through a lookup against MimeType entries. Details holds job and device metadata for a file.
 * SortType and Include pair each option with the string value it stands for.
 */
package com.lornelix.core.model.file

import com.lornelix.core.model.exports.ExportDetails
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class File(
    val notes: String? = null,
    val tags: List<String>? = null,
    val size: Long? = null,
    val name: String? = null,
    val id: String? = null,
    @SerializedName("mimeType")
    private val _mimeType: String? = null,
    val directory: String? = null,
    val updateTimestamp: DateTime? = null,
    val createTimestamp: DateTime? = null,
    val expireTimestamp: DateTime? = null,
    val details: Details? = null,
    val md5: String? = null,
    ) {
    // Known MimeType whose type string matches the raw value, or null if none matches
    val mimeType get() = MimeType.entries.firstOrNull { it.type == _mimeType }

    /**
     * The start and end times here stay plain strings, unlike the DateTime timestamps on File, so
     * any parsing happens wherever they are read.
     */
    data class Details(
        val deviceId: String? = null,
        val videoType: ExportDetails.Type? = null,
        val timezone: String? = null,
        val startTimestamp: String? = null,
        val type: String? = null,
        val jobId: String? = null,
        val endTimestamp: String? = null,
    )

    enum class SortType(val value: String) {
        CreateTimestampDescending("+createTimestamp"),
        CreateTimestampAscending("-createTimestamp"),
    }

    enum class Include(val value: String) {
        Size("size"),
        CreateTimestamp("createTimestamp"),
        Metadata("metadata"),
        Details("details"),
        MD5("md5"),
        Notes("notes"),
        Tags("tags"),
        PublicShare("publicShare"),
        ChildCount("childCount")
    }

    companion object {
        /**
         * Path string of the root directory, a single slash.
         */
        const val MAIN_DIRECTORY_PATH = "/"
    }
}
