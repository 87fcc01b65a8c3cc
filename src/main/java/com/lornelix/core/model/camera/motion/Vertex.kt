package com.lornelix.core.model.camera.motion

import java.io.Serializable

/**
 * A corner of a motion region, as the [x, y] pair the camera sends.
 */
data class Vertex(
    val x: Float,
    val y: Float
) : Serializable
