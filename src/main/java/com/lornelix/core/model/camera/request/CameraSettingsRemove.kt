package com.lornelix.core.model.camera.request

import com.lornelix.core.model.camera.CameraSchedule
import ji.c_2

/**
 * This takes a SettingRequestRemoveAlert where CameraSettingsAdd takes a SettingsRequest.
 * Schedules default to null.
 */
data class CameraSettingsRemove(
    @c_2("settings") var settingParameters: SettingRequestRemoveAlert,
    @c_2("schedules") var schedules: Map<String, CameraSchedule>? = null
)
