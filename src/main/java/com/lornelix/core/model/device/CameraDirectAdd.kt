/*
 * Gson body for adding a camera directly. cameraName is sent as "name", and registrationStrategy
 * defaults to "cameraDirect".
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName

data class CameraDirectAdd(
    @SerializedName("name")
    val cameraName: String,
    @SerializedName("macAddress")
    val macAddress: String,
    @SerializedName("registrationStrategy")
    val registrationStrategy: String = "cameraDirect",
)
