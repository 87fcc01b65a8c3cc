package com.lornelix.core.model.download

import ji.c_2

/**
 * Not a data class, so equality is by identity. The fields stay mutable after construction.
 */
class DownloadRequest(
    @c_2("camera_id")
    var cameraId: String,
    @c_2("start_timestamp")
    var startTimestamp: String,
    @c_2("end_timestamp")
    var endTimestamp: String,
    @c_2("video_description")
    var videoDescription: String,
    @c_2("is_timestamp_enabled")
    var timestampEnabled: Boolean,
    @c_2("playback_speed")
    var playbackSpeed: String,
    @c_2("download_type")
    var downloadType: String,
    var notes: String
)
