/*
 * Gson wrapper that reads its one nullable PtzConfig from the JSON key "v".
 */
package com.lornelix.core.model.camera.ptz

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PtzConfigs(
    @SerializedName("v") var ptzConfig: PtzConfig?,
) : Serializable
