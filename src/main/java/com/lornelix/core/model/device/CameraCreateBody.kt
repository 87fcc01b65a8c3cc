package com.lornelix.core.model.device

import ji.c_2

/**
 * tags, bridgeId and credentials default to null, so callers may omit whichever they don't supply.
 */
data class CameraCreateBody(
    val name: String,
    val guid: String,
    val registrationStrategy: RegistrationStrategy,
    val tags: List<String>? = null,
    val bridgeId: String? = null,
    val credentials: CameraCredentials? = null,
) {
    data class CameraCredentials(
        val username: String,
        val password: String,
    )

    enum class RegistrationStrategy {
        @c_2("bridge")
        BRIDGE,

        @c_2("rtspUrl")
        RTSP,

        @c_2("cameraDirect")
        CAMERA_DIRECT,

        @c_2("channel")
        CHANNEL,
    }

}
