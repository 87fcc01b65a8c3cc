/*
 * Groups retention and main video settings; either may be null when absent.
 */
package com.lornelix.core.model.device

data class CameraSettings(
    val retention: CameraRetention? = null,
    val mainVideo: CameraVideoSettings? = null
)
