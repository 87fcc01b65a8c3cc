/*
 * Carries the fields of a new download request, named for Gson by their snake_case JSON keys;
 * timestamps, speed and type are sent as plain, unparsed strings.
 */
package com.lornelix.core.model.download

import com.google.gson.annotations.SerializedName

class DownloadRequest(
    @SerializedName("camera_id")
    var cameraId: String,
    @SerializedName("start_timestamp")
    var startTimestamp: String,
    @SerializedName("end_timestamp")
    var endTimestamp: String,
    @SerializedName("video_description")
    var videoDescription: String,
    @SerializedName("is_timestamp_enabled")
    var timestampEnabled: Boolean,
    @SerializedName("playback_speed")
    var playbackSpeed: String,
    @SerializedName("download_type")
    var downloadType: String,
    var notes: String
)
