package com.lornelix.core.model.history_browser

import com.lornelix.core.model.bridge.Features
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.CameraInformation
import com.lornelix.core.model.camera.CameraSettings
import com.lornelix.core.model.speaker.SpeakerInfo
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.AnnotationLights

import ji.c_2

/**
 * tags is an Array, so the generated equals and hashCode compare it by identity, not contents.
 * Fields from annotationLights onward carry no c_2 key, and only pre and extra have defaults.
 */
data class CameraDisplayable(
    @c_2("id")
    val id: String,

    @c_2("name")
    var name: String,

    @c_2("timezone")
    var timezone: String,

    @c_2("utcOffset")
    var timezoneOffset: Int?,

    @c_2("settings")
    var settings: CameraSettings,

    @c_2("tags")
    var tags: Array<String>,

    @c_2("camera_info")
    var cameraInformation: CameraInformation?,

    @c_2("camera_parameters")
    var cameraParameters: Camera.CameraParameters?,

    @c_2("bridges")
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
