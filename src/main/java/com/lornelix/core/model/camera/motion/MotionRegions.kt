package com.lornelix.core.model.camera.motion

import java.io.Serializable

/**
 * The camera's motion regions of interest ("rois"), read by MotionRegionsDeserializer.
 */
data class MotionRegions(
    val regions: Array<Region>
) : Serializable
