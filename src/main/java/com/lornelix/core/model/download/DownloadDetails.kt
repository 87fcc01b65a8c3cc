/*
 * Holds the nested detail record of a download, mapped by Gson from snake_case JSON keys, and
 * writes and reads itself through an Android Parcel. Download embeds it in its own parcel by
 * calling writeToParcel directly and reading it back through CREATOR, so both sides must keep one
 * field order. Timestamps, size, speed and frame rate stay as strings, and Download parses the
 * timestamps and size when it needs them.
 */
package com.lornelix.core.model.download

import android.os.Parcel
import android.os.Parcelable

/**
 * Only taskExpireTimestamp, movieInFps, notes and imageUrl are nullable. Every other field must be
 * non-null before parceling, because the reader asserts it with !!.
 */
data class DownloadDetails(
    @com.google.gson.annotations.SerializedName("task_expire_timestamp")
    var taskExpireTimestamp: String?,
    @com.google.gson.annotations.SerializedName("camera_id")
    var cameraId: String,
    var timezone: String,
    @com.google.gson.annotations.SerializedName("is_camera_name_enabled")
    var cameraNameEnabled: Boolean,
    @com.google.gson.annotations.SerializedName("end_timestamp")
    var endTimeStamp: String,
    @com.google.gson.annotations.SerializedName("is_timestamp_enabled")
    var timestampEnabled: Boolean,
    @com.google.gson.annotations.SerializedName("movie_in_fps")
    var movieInFps: String?,
    @com.google.gson.annotations.SerializedName("download_size_bytes")
    var downloadSizeBytes: String,
    @com.google.gson.annotations.SerializedName("download_url")
    var downloadUrl: String,
    @com.google.gson.annotations.SerializedName("playback_speed")
    var playbackSpeed: String,
    @com.google.gson.annotations.SerializedName("download_filename")
    var downloadFilename: String,
    @com.google.gson.annotations.SerializedName("video_description")
    var videoDescription: String,
    @com.google.gson.annotations.SerializedName("percent_complete")
    var percentComplete: Float,
    @com.google.gson.annotations.SerializedName("start_timestamp")
    var startTimestamp: String,
    var notes: String?,
    @com.google.gson.annotations.SerializedName("image_url")
    var imageUrl: String?,
    var checksum: String,
    @com.google.gson.annotations.SerializedName("download_type")
    var downloadType: String,
    @com.google.gson.annotations.SerializedName("user_full_name")
    var userFullName: String
) : Parcelable {
    override fun describeContents(): Int = 0

    // This order is the wire layout: changing, adding or removing a write needs the same change at
    // the same place in createFromParcel, or every later field is misread.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskExpireTimestamp)
        out.writeString(cameraId)
        out.writeString(timezone)
        out.writeInt(if (cameraNameEnabled) 1 else 0)
        out.writeString(endTimeStamp)
        out.writeInt(if (timestampEnabled) 1 else 0)
        out.writeString(movieInFps)
        out.writeString(downloadSizeBytes)
        out.writeString(downloadUrl)
        out.writeString(playbackSpeed)
        out.writeString(downloadFilename)
        out.writeString(videoDescription)
        out.writeFloat(percentComplete)
        out.writeString(startTimestamp)
        out.writeString(notes)
        out.writeString(imageUrl)
        out.writeString(checksum)
        out.writeString(downloadType)
        out.writeString(userFullName)
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which
    // the Android framework requires for a Parcelable.
    companion object CREATOR : Parcelable.Creator<DownloadDetails> {
        override fun createFromParcel(parcel: Parcel): DownloadDetails {
            // Nullable fields are read with a plain readString(). The others throw
            // NullPointerException if a null was written for them.
            return DownloadDetails(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DownloadDetails?> {
            return arrayOfNulls(size)
        }
    }
}
