package com.lornelix.core.model.camera.request

import com.lornelix.core.model.camera.CameraSchedule
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents a setting request to remove an alert.
 *
 * @property alerts A map of alert keys to their corresponding camera schedules.
 */
data class SettingRequestRemoveAlert(
    @SerializedName(value = "alerts")
    var alerts: Map<String, CameraSchedule?>? = null
)
