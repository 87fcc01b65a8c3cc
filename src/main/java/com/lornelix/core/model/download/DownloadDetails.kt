package com.lornelix.core.model.download

import android.os.Parcel
import android.os.Parcelable
import bp.c_2

@c_2
data class DownloadDetails(
    @ji.c_2("task_expire_timestamp")
    var taskExpireTimestamp: String?,
    @ji.c_2("camera_id")
    var cameraId: String,
    var timezone: String,
    @ji.c_2("is_camera_name_enabled")
    var cameraNameEnabled: Boolean,
    @ji.c_2("end_timestamp")
    var endTimeStamp: String,
    @ji.c_2("is_timestamp_enabled")
    var timestampEnabled: Boolean,
    @ji.c_2("movie_in_fps")
    var movieInFps: String?,
    @ji.c_2("download_size_bytes")
    var downloadSizeBytes: String,
    @ji.c_2("download_url")
    var downloadUrl: String,
    @ji.c_2("playback_speed")
    var playbackSpeed: String,
    @ji.c_2("download_filename")
    var downloadFilename: String,
    @ji.c_2("video_description")
    var videoDescription: String,
    @ji.c_2("percent_complete")
    var percentComplete: Float,
    @ji.c_2("start_timestamp")
    var startTimestamp: String,
    var notes: String?,
    @ji.c_2("image_url")
    var imageUrl: String?,
    var checksum: String,
    @ji.c_2("download_type")
    var downloadType: String,
    @ji.c_2("user_full_name")
    var userFullName: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order that createFromParcel reads them. Adding, removing or
     * reordering a field here needs the same change there, or later values are read into the wrong
     * properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskExpireTimestamp)
        out.writeString(cameraId)
        out.writeString(timezone)
        // Parcel has no boolean write here, so flags are stored as 1 or 0 and read back as
        // nonzero.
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

    companion object CREATOR : Parcelable.Creator<DownloadDetails> {
        override fun createFromParcel(parcel: Parcel): DownloadDetails {
            // Only taskExpireTimestamp, movieInFps, notes and imageUrl may come back null. Every
            // other string is forced non-null with !!, so a null there throws.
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
