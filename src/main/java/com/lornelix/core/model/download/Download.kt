/*
 * Models one server-side download job parsed by Gson from snake_case JSON, adds display values
 * computed from its nested details, and carries it between Android components as a Parcelable.
 * Timestamps stay as strings and become zoned DateTime values only when read, through getDateTime,
 * so every derived value is recomputed from the current fields. A refreshed copy is merged with
 * the previous one through updateStatus, which keeps local state such as the blue dot and download
 * progress. The companion holds list helpers and a counter-driven routine that rewrites a
 * download's progress fields step by step.
 */
package com.lornelix.core.model.download

import android.os.Parcel
import android.os.Parcelable
import app.ui.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat

/**
 * The fields after downloadClass have defaults, so a constructor call that omits them starts with
 * no id, every flag off and zero progress.
 */
data class Download(
    var status: String,
    @com.google.gson.annotations.SerializedName("user_id")
    var userId: String,
    @com.google.gson.annotations.SerializedName("account_id")
    var accountId: String,
    @com.google.gson.annotations.SerializedName("_key")
    var key: String,
    var timestamp: String,
    var attention: Boolean,
    var alert: Boolean,
    var summary: String,
    var details: DownloadDetails,
    var progress: String,
    @com.google.gson.annotations.SerializedName("out_of_retention")
    var outOfRetention: Boolean,
    @com.google.gson.annotations.SerializedName("class")
    var downloadClass: String,

    var downloadId: Int? = null,
    var showBlueDot: Boolean = false,
    var seenByUser: Boolean = false,
    var downloadingByUser: Boolean = false,
    var downloadProgress: Int = 0,
    var downloadedByUser: Boolean = false,
) : Parcelable {

    /**
     * This is an exact, case-sensitive match against DOWNLOAD_TYPE_BUNDLE; any other type,
     * including a different casing, counts as a single video.
     */
    val isBundle: Boolean
        get() = details.downloadType == DOWNLOAD_TYPE_BUNDLE

    val duration: String
        get() {
            // Joda's Interval throws if the end is before the start, so details with swapped
            // timestamps make this getter throw.
            val interval = Interval(startTimestamp, getDateTime(details.endTimeStamp, details.timezone))
            val duration: Duration = interval.toDuration()
            // Minutes cover the whole span and are not capped at 60, while seconds are the
            // remainder padded to two digits: 125000 ms gives "2m 05s", and 3725000 ms gives "62m
            // 05s".
            val minutes = (duration.millis / 1000 / 60).toInt()
            val seconds = String.format("%02d", duration.millis / 1000 % 60)
            return "${minutes}m ${seconds}s"
        }

    val startTimestamp: DateTime
        get() = getDateTime(details.startTimestamp, details.timezone)

    val filename: String
        get() {
            // Only bundles become zip archives and every other type gets mp4, so a
            // downloadFilename of "clip" yields "clip.zip" or "clip.mp4".
            val ext = if (isBundle) {
                ZIP_EXTENSION
            } else {
                MP4_EXTENSION
            }
            return "${details.downloadFilename}.$ext"
        }

    val startPrettyTimestamp: String
        get() = startTimestamp.toString(PRETTY_DATETIME_PATTERN)

    val expirationDays: Int
        get() {
            // The inner return exits the getter straight from the let block, and a missing expiry
            // yields 0. Days counts whole days and truncates toward zero, so an expiry 36 hours
            // ahead gives 1 and one 36 hours past gives -1.
            return details.taskExpireTimestamp?.let {
                val taskEpireTime = getDateTime(it, details.timezone)
                return Days.daysBetween(DateTime().toInstant(), taskEpireTime.toInstant()).days
            } ?: 0
        }

    val prettySize: String
        get() {
            // toFloat throws NumberFormatException when the size string is not numeric.
            val sizeInBytes = details.downloadSizeBytes.toFloat()
            val sizeInKB = sizeInBytes / 1024f
            val sizeInMB = sizeInKB / 1024f

            // Units step by 1024: 512 gives "512 Bytes", 1536 gives "1.50 KB" and 1048576 gives
            // "1.00 MB". String.format uses the default locale, so the decimal separator can be a
            // comma.
            val result = when {
                sizeInMB >= 1f -> {
                    val sizeInMBStr = String.format("%.2f", sizeInMB)
                    "$sizeInMBStr MB"
                }
                sizeInKB >= 1f -> {
                    val sizeInKBStr = String.format("%.2f", sizeInKB)
                    "$sizeInKBStr KB"
                }
                else -> {
                    val sizeInBytesInt = sizeInBytes.toInt()
                    "$sizeInBytesInt Bytes"
                }
            }

            return result
        }

    fun hasExpired(): Boolean {
        // A missing expiry timestamp counts as expired, and so does any expiry already in the
        // past.
        return details.taskExpireTimestamp?.let { getDateTime(it, details.timezone).isBeforeNow } ?: true
    }

    /**
     * Carries the local fields over from the previous copy of the same download. It returns true
     * only when the expiry state differs between the two copies.
     */
    fun updateStatus(previousStatus: Download): Boolean {
        downloadId = previousStatus.downloadId
        showBlueDot = previousStatus.showBlueDot
        downloadingByUser = previousStatus.downloadingByUser
        downloadedByUser = previousStatus.downloadedByUser
        downloadProgress = previousStatus.downloadProgress

        // When expiry flips, the blue dot is forced on and seenByUser is not copied, so it keeps
        // this object's own value, which defaults to false.
        return if (this.hasExpired() != previousStatus.hasExpired()) {
            showBlueDot = true
            true
        } else {
            seenByUser = previousStatus.seenByUser
            false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match Creator.createFromParcel field for field, because Parcel data is
     * read back by position; booleans travel as 0 or 1 ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(status)
            writeString(userId)
            writeString(accountId)
            writeString(key)
            writeString(timestamp)
            writeInt(if (attention) 1 else 0)
            writeInt(if (alert) 1 else 0)
            writeString(summary)
            // Details are written inline rather than as a nested Parcelable, and are read back
            // with DownloadDetails.CREATOR at the same position.
            details.writeToParcel(out, flags)
            writeString(progress)
            writeInt(if (outOfRetention) 1 else 0)
            writeString(downloadClass)
            // A presence flag precedes the optional id
            val id = downloadId
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeInt(if (showBlueDot) 1 else 0)
            writeInt(if (seenByUser) 1 else 0)
            writeInt(if (downloadingByUser) 1 else 0)
            writeInt(downloadProgress)
            writeInt(if (downloadedByUser) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Download> = Creator()

        private const val TAG = "Download"

        const val PROGRESS_WORKING = "working"

        private const val PROGRESS_READY = "ready"

        const val MP4_EXTENSION = "mp4"

        const val ZIP_EXTENSION = "zip"

        const val DOWNLOAD_TYPE_BUNDLE = "Bundle"

        /**
         * The trailing Z reads the offset that getDateTime appends, so stored timestamps are 14
         * date-time digits, a dot and three millisecond digits, taken as UTC.
         */
        private const val DATETIME_PATTERN = "yyyyMMddHHmmss.SSSZ"
        private const val PRETTY_DATETIME_PATTERN = "YYYY-MM-dd HH:mm:ss"
        const val DATETIME_PATTERN_WITHOUT_TIMEZONE = "yyyyMMddHHmmss.SSS"
        private val dateTimePattern = DateTimeFormat.forPattern(DATETIME_PATTERN)

        var mockCount = -1

        fun filterOutOfRetention(list: List<Download>): List<Download> {
            return list.filter { !it.outOfRetention }
        }

        fun orderByTimestamp(list: List<Download>): List<Download> {
            // Sorts the timestamp strings as text and then reverses them, giving newest first;
            // this matches time order only while every timestamp has the same fixed-width digit
            // layout.
            return list.sortedBy { it.timestamp }.reversed()
        }

        /**
         * Appends +0000 so the stored string parses as UTC, then moves the result into the zone
         * that DateTimeUtil.parseZone gives for timezone; the instant stays the same and only the
         * zone changes. A string that does not fit the pattern makes parseDateTime throw
         * IllegalArgumentException.
         */
        fun getDateTime(timestamp: String, timezone: String): DateTime {
            return dateTimePattern.parseDateTime("${timestamp}+0000").withZone(DateTimeUtil.parseZone(timezone))
        }

        // A count of -1 leaves the download untouched and stays at -1
        fun mockDownloadStatus(download: Download?) {
            if (download != null) {
                // Counts 0 to 3 set rising percentages, keep progress at working and clear the
                // expiry and image. Any count above 3 marks the download ready, sets its expiry
                // three days ahead and stamps it with the current time.
                when (mockCount) {
                    -1 -> {
                        mockCount--
                    }

                    0 -> {
                        download.details.percentComplete = 25.5f
                        download.progress = PROGRESS_WORKING
                        download.details.taskExpireTimestamp = null
                        download.details.imageUrl = null
                    }

                    1 -> {
                        download.details.percentComplete = 55.5f
                        download.progress = PROGRESS_WORKING
                        download.details.taskExpireTimestamp = null
                        download.details.imageUrl = null
                    }

                    2 -> {
                        download.details.percentComplete = 75.5f
                        download.progress = PROGRESS_WORKING
                        download.details.taskExpireTimestamp = null
                        download.details.imageUrl = null
                    }

                    3 -> {
                        download.details.percentComplete = 100f
                        download.progress = PROGRESS_WORKING
                        download.details.taskExpireTimestamp = null
                        download.details.imageUrl = null
                    }

                    else -> {
                        download.details.percentComplete = 100f
                        download.progress = PROGRESS_READY
                        download.details.taskExpireTimestamp =
                            DateTime().plusDays(3).toString(DATETIME_PATTERN_WITHOUT_TIMEZONE)
                        download.timestamp = DateTime().toString(DATETIME_PATTERN_WITHOUT_TIMEZONE)
                    }
                }
            }
            // This also runs for a null download, so a null call at -1 moves the count to 0 and
            // starts the sequence.
            mockCount++
        }
    }

    class Creator : Parcelable.Creator<Download> {

        /**
         * Reads fields in the exact order writeToParcel wrote them; each readString()!! throws if
         * a null string was written for that field. The id is read only when its presence flag is
         * non-zero.
         */
        override fun createFromParcel(parcel: Parcel): Download {
            return with(parcel) {
                Download(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readInt() != 0,
                    readString()!!,
                    DownloadDetails.CREATOR.createFromParcel(parcel),
                    readString()!!,
                    readInt() != 0,
                    readString()!!,
                    if (readInt() != 0) readInt() else null,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readInt() != 0,
                )
            }
        }

        /**
         * Parcelable.Creator requires this for typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<Download?> {
            return arrayOfNulls(size)
        }
    }
}
