package com.lornelix.core.model.device

import ji.c_2

/**
 * Callers may pass only name and MAC; registrationStrategy defaults to "cameraDirect".
 */
data class CameraDirectAdd(
    @c_2("name")
    val cameraName: String,
    @c_2("macAddress")
    val macAddress: String,
    @c_2("registrationStrategy")
    val registrationStrategy: String = "cameraDirect",
)
