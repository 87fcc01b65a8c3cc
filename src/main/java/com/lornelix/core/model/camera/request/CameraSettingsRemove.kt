/*
 * Remove-settings payload: "settings" takes a SettingRequestRemoveAlert, and the optional
 * "schedules" map allows null values, unlike CameraSettingsAdd.
 */
package com.lornelix.core.model.camera.request

import com.lornelix.core.model.camera.CameraSchedule
import com.google.gson.annotations.SerializedName

data class CameraSettingsRemove(
    @SerializedName("settings") var settingParameters: SettingRequestRemoveAlert,
    @SerializedName("schedules") var schedules: Map<String, CameraSchedule?>? = null
)
