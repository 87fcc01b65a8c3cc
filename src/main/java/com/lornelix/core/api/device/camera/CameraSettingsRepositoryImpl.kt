/*
 * Forwards camera settings lookups by id to CameraSettingsApi and returns its response unchanged.
 */
package com.lornelix.core.api.device.camera

import com.lornelix.core.model.device.CameraSettingsResponse

class CameraSettingsRepositoryImpl(
    val api: CameraSettingsApi
) : CameraSettingsRepository {
    override suspend fun getCameraSettings(cameraId: String): CameraSettingsResponse {
        return api.getCameraSettings(cameraId)
    }
}
