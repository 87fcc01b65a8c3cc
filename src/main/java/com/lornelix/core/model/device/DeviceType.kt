package com.lornelix.core.model.device

import com.lornelix.core.model.camera.CameraInformation

/**
 * Device type as the API names it in a device's type field.
 */
enum class DeviceType(val type: String) {
    BRIDGE("bridge"),
    CAMERA("camera"),
    MULTIVIEW_CAMERA(CameraInformation.MULTIVIEW_CAMERA),
    CLOUD_CAMERA("cloud_camera"),
}
