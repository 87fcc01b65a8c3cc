package com.lornelix.core.model.device

/**
 * Height comes first, so CameraResolution(1080, 1920) has an aspectRatio of about 1.78.
 */
data class CameraResolution(
    val height: Int,
    val width: Int
) {

    /**
     * Returns the aspect ratio (width / height) for this resolution
     */
    val aspectRatio: Float
        get() = width.toFloat() / height.toFloat()
}
