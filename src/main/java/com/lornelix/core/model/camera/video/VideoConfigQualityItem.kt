/*
 * One quality level, carrying its bitrate as a string from "kbps".
 */
package com.lornelix.core.model.camera.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoConfigQualityItem(
    @SerializedName("kbps") var kbps: String,
) : Serializable
