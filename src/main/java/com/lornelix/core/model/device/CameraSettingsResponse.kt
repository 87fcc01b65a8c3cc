/*
 * Wraps one camera settings object in a required, non-nullable data property.
 */
package com.lornelix.core.model.device

data class CameraSettingsResponse(val data: CameraSettings)
