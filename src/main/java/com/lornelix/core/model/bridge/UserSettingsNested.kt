/*
 * Gson model for the nested "settings" object. It holds the active application and camera output
 * states keyed by string.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserSettingsNested(
    @SerializedName("active_application")
    var activeApplication: ActiveApplication?,
    @SerializedName("camera_io_output_state")
    var outputState: Map<String, CameraIO.State>?
) : Serializable
