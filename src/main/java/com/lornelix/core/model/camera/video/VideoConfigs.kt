/*
 * Top-level response wrapper; the config sits under "v" and may be null.
 */
package com.lornelix.core.model.camera.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoConfigs(
    @SerializedName("v") var videoConfig: VideoConfig?,
) : Serializable
