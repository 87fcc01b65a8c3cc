package com.lornelix.core.model.camera.motion

import java.io.Serializable

/**
 * One motion region of interest: its polygon [verts] and the motion settings applied inside it.
 */
data class Region(
    val roiid: String,
    val name: String,
    val ignoreMotion: Boolean,
    val motionSensitivity: Float,
    val priority: Int,
    val verts: Array<Vertex>
) : Serializable
