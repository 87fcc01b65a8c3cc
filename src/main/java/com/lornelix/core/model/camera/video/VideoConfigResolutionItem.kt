/*
 * One resolution entry: width and height from "w" and "h", plus its quality levels from "quality".
 */
package com.lornelix.core.model.camera.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoConfigResolutionItem(
    @SerializedName("h") var height: Int,
    @SerializedName("quality") var items: VideoConfigQualities,
    @SerializedName("w") var width: Int,
) : Serializable
