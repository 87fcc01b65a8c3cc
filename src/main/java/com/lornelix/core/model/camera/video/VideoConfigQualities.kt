/*
 * Holds one quality item per level, mapped from the JSON keys high, med, max-fps and low;
 * getQuality picks among them by name.
 */
package com.lornelix.core.model.camera.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoConfigQualities(
    @SerializedName("high") var high: VideoConfigQualityItem,
    @SerializedName("med") var med: VideoConfigQualityItem,
    @SerializedName("max-fps") var maxFps: VideoConfigQualityItem,
    @SerializedName("low") var low: VideoConfigQualityItem
) : Serializable
