/*
 * Gson and Serializable wrapper for the settings read from "video_quality_settings".
 */
package com.lornelix.core.model.camera.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoConfig(
    @SerializedName("video_quality_settings") var videoQualitySettings: VideoQualitySettings,
) : Serializable
