/*
 * Add-settings payload that sends parameters under "settings" and an optional String-keyed
 * schedule map under "schedules".
 */
package com.lornelix.core.model.camera.request

import com.lornelix.core.model.camera.CameraSchedule
import com.google.gson.annotations.SerializedName

data class CameraSettingsAdd(
    @SerializedName("settings") var cameraParameters: SettingsRequest,
    @SerializedName("schedules") var schedules: Map<String, CameraSchedule>? = null
)
