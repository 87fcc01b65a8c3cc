package com.lornelix.core.model.history_browser

import com.lornelix.core.model.bridge.Features
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.CameraInformation
import com.lornelix.core.model.camera.CameraSettings
import com.lornelix.core.model.speaker.SpeakerInfo
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.AnnotationLights

import com.google.gson.annotations.SerializedName

/**
 * tags is an Array, so the generated equals and hashCode compare it by identity, not contents.
 * Fields from annotationLights onward carry no SerializedName key, and only pre and extra have defaults.
 */
data class CameraDisplayable(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("timezone")
    var timezone: String,

    @SerializedName("utcOffset")
    var timezoneOffset: Int?,

    @SerializedName("settings")
    var settings: CameraSettings,

    @SerializedName("tags")
    var tags: Array<String>,

    @SerializedName("camera_info")
    var cameraInformation: CameraInformation?,

    @SerializedName("camera_parameters")
    var cameraParameters: Camera.CameraParameters?,

    @SerializedName("bridges")
    var bridges: Map<String, String>?,

    var annotationLights: AnnotationLights?,

    var analyticsFromApi: FeaturesDevice?,

    var analytics: Features?,

    var pre: String? = null,

    var deviceStatus: Int,

    var annotation: Annotation?,

    var permissions: String,
    val extra: SpeakerInfo? = null
)
