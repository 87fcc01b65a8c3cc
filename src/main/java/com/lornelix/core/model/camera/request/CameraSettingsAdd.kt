package com.lornelix.core.model.camera.request

import com.lornelix.core.model.camera.CameraSchedule
import ji.c_2

/**
 * Only cameraParameters is required. Schedules default to null.
 */
data class CameraSettingsAdd(
    @c_2("settings") var cameraParameters: SettingsRequest,
    @c_2("schedules") var schedules: Map<String, CameraSchedule>? = null
)
