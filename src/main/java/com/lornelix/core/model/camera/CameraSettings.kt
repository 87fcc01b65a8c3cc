/*
 * Holds one camera's editable settings as a mutable data class whose properties are filled from
 * and written to JSON by Gson, using the key given in each SerializedName annotation rather than
 * the Kotlin property name. Implementing Serializable lets a whole settings object be passed or
 * stored in Java-serialized form.
 */
package com.lornelix.core.model.camera

import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.core.model.device.Setting
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several properties are renamed from their JSON keys: local_retention_days is read into
 * localSetting and cloud_retention_days into cloudSetting, while bridge_retention_days fills
 * bridgeSetting, a Setting of Int rather than a plain Int. Map values typed Any come back as
 * Gson's generic types, so a JSON 3 arrives as the Double 3.0.
 */
data class CameraSettings(
    @SerializedName("bridge")
    var bridgeId: String,

    @SerializedName("guid")
    var guid: String,

    @SerializedName("username")
    var username: String?,

    @SerializedName("password")
    var password: String?,

    @SerializedName("notes")
    var notes: String?,

    @SerializedName("latitude")
    var latitude: Float?,

    @SerializedName("longitude")
    var longitude: Float?,

    @SerializedName("street_address")
    var streetAddress: String?,

    @SerializedName("site_name")
    var siteName: String?,

    @SerializedName("scene")
    var scene: String?,

    @SerializedName("azimuth")
    var azimuth: Float?,

    @SerializedName("range")
    var range: Float?,

    @SerializedName("floor")
    var floor: Int?,

    @SerializedName("share_email")
    var shareEmail: String,

    @SerializedName("preview_aspect_ratio")
    var previewAspectRatio: String?,

    @SerializedName("local_retention_days")
    var localSetting: Int,

    @SerializedName("cloud_retention_days")
    var cloudSetting: Int,

    @SerializedName("preview_only_cloud_retention")
    var previewOnlyCloudRetention: Int,

    @SerializedName("bridge_retention_days")
    var bridgeSetting: Setting<Int>,

    @SerializedName("dewarp_config")
    var dewarpConfig: DewarpConfig?,

    @SerializedName("alert_notifications")
    var alertNotifications: Map<String, List<String>>?,

    @SerializedName("alert_throttle_types")
    var alertThrottleTypes: Map<String, Any>?,

    @SerializedName("alert_throttle_hour_limits")
    var alertThrottleHourLimits: Map<String, Any>?,

    @SerializedName("alert_throttle_seconds")
    var alertThrottleSeconds: Map<String, Any>?,

    @SerializedName("alert_modes")
    var alertModes: Map<String, List<String>>?,

    @SerializedName("alert_levels")
    var alertLevels: Map<String, List<Any>>?,
) : Serializable
