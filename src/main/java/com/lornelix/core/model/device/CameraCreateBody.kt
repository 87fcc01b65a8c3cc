/*
 * Gson request body for creating a camera, with a name, guid and registration strategy, plus
 * optional tags, bridge id and login credentials.
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName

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

    /**
     * Gson writes and reads each constant by its SerializedName value rather than its Kotlin name,
     * so RTSP travels as "rtspUrl".
     */
    enum class RegistrationStrategy {
        @SerializedName("bridge")
        BRIDGE,

        @SerializedName("rtspUrl")
        RTSP,

        @SerializedName("cameraDirect")
        CAMERA_DIRECT,

        @SerializedName("channel")
        CHANNEL,
    }

}
