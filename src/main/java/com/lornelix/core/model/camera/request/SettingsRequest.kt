/*
 * Holds a camera settings update as a set of optional values that Gson turns into JSON, with each
 * property mapped to a snake_case key by its SerializedName annotation. Every property is nullable
 * and defaults to null, so a caller can create an empty request and fill in only the settings it
 * wants to change. With a Gson instance on default settings, null properties are left out of the
 * output, so unset settings never appear in the body. The only behaviour added beyond the
 * generated data-class members is a custom toString that masks the password.
 */
package com.lornelix.core.model.camera.request

import com.lornelix.core.model.camera.CameraIOConfig
import com.lornelix.core.model.camera.CameraIOOutputState
import com.lornelix.core.model.camera.CameraSchedule
import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.core.model.camera.video.VideoConfigs
import com.lornelix.player_sdk.model.DataViewport
import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys: for example, enabled is sent as camera_on,
 * cloudSetting as cloud_retention_days, and previewUpdateRate as preview_interval_ms. Renaming a
 * property therefore leaves the wire format unchanged, but editing a SerializedName value changes
 * it. The properties are var, so one instance can be filled step by step. The generated equals,
 * hashCode and copy still cover all of them. The map-typed settings are keyed by String, and their
 * values nest model types from other packages.
 */
data class SettingsRequest(
    @SerializedName("camera_on")
    var enabled: Int? = null,

    @SerializedName("username")
    var username: String? = null,

    @SerializedName("password")
    var password: String? = null,

    @SerializedName("notes")
    var notes: String? = null,

    @SerializedName("cloud_retention_days")
    var cloudSetting: Int? = null,

    @SerializedName("preview_only_cloud_retention")
    var previewOnlyCloudRetention: Int? = null,

    @SerializedName("preview_resolution")
    var previewResolution: String? = null,

    @SerializedName("preview_quality")
    var previewQuality: String? = null,

    @SerializedName("preview_aspect_ratio")
    var previewAspectRatio: String? = null,

    @SerializedName("preview_interval_ms")
    var previewUpdateRate: Int? = null,

    @SerializedName("preview_transmit_mode")
    var previewTransmitMode: String? = null,

    @SerializedName("preview_realtime_bandwidth")
    var previewMaxBandwidth: Float? = null,

    @SerializedName("video_resolution")
    var videoResolution: String? = null,

    @SerializedName("video_quality")
    var videoQuality: String? = null,

    @SerializedName("video_bitrate")
    var videoBitrate: Int? = null,

    @SerializedName("video_transmit_mode")
    var videoTransmitMode: String? = null,

    @SerializedName("video_capture_mode")
    var videoCaptureMode: String? = null,

    @SerializedName("video_bandwidth_factor")
    var videoBandwidthFactor: Int? = null,

    @SerializedName("audio_enable")
    var audioEnabled: Boolean? = null,

    @SerializedName("site_name")
    var siteName: String? = null,

    @SerializedName("scene")
    var scene: String? = null,

    @SerializedName("street_address")
    var streetAddress: String? = null,

    @SerializedName("floor")
    var floor: Int? = null,

    @SerializedName("latitude")
    var latitude: Float? = null,

    @SerializedName("longitude")
    var longitude: Float? = null,

    @SerializedName("azimuth")
    var azimuth: Float? = null,

    @SerializedName("range")
    var range: Float? = null,

    @SerializedName("dewarp_config")
    var dewarpConfig: DewarpConfig? = null,

    @SerializedName("dewarp_composites")
    var dewarpComposites: Map<String, DataViewport>? = null,

    @SerializedName("camera_io_input_config")
    var inputConfig: Map<String, CameraIOConfig.CameraIOConfigEntry>? = null,

    @SerializedName("camera_io_output_config")
    var outputConfig: Map<String, CameraIOConfig.CameraIOConfigEntry>? = null,

    @SerializedName("camera_io_output_state")
    var outputState: Map<String, CameraIOOutputState.CameraIOState>? = null,

    @SerializedName("alerts")
    var alerts: Map<String, CameraSchedule.AlertObj>? = null,

    @SerializedName("alert_notifications")
    var alertNotifications: Map<String, List<String>>? = null,

    @SerializedName("alert_modes")
    var alertModes: Map<String, List<String>>? = null,

    @SerializedName("alert_levels")
    var alertLevels: Map<String, List<String>>? = null,

    @SerializedName("alert_throttle_types")
    var alertThrottleTypes: Map<String, Int>? = null,

    @SerializedName("alert_throttle_seconds")
    var alertThrottleSeconds: Map<String, Int>? = null,

    @SerializedName("alert_throttle_hour_limits")
    var alertThrottleHourLimits: Map<String, Int>? = null,

    @SerializedName("video_config")
    var videoConfig: VideoConfigs? = null
) {
    // This replaces the generated toString so the password value is never printed. The generated
    // version adds new constructor properties automatically, but this one does not. A property
    // added to the class must also be added here by hand, or it will be missing from every string
    // this method builds.
    override fun toString(): String {
        // The password shows as "null" only when it is null. Any other value prints as "****", so
        // an empty string and a long password look the same. Every other property, including
        // username and notes, is printed as it is. The properties are listed in constructor order.
        return "SettingsRequest(enabled=$enabled, username=$username, password=${if (password == null) "null" else "****"}, notes=$notes, " +
            "cloudSetting=$cloudSetting, previewOnlyCloudRetention=$previewOnlyCloudRetention, " +
            "previewResolution=$previewResolution, previewQuality=$previewQuality, previewAspectRatio=$previewAspectRatio, " +
            "previewUpdateRate=$previewUpdateRate, previewTransmitMode=$previewTransmitMode, previewMaxBandwidth=$previewMaxBandwidth, " +
            "videoResolution=$videoResolution, videoQuality=$videoQuality, videoBitrate=$videoBitrate, " +
            "videoTransmitMode=$videoTransmitMode, videoCaptureMode=$videoCaptureMode, videoBandwidthFactor=$videoBandwidthFactor, " +
            "audioEnabled=$audioEnabled, siteName=$siteName, scene=$scene, streetAddress=$streetAddress, " +
            "floor=$floor, latitude=$latitude, longitude=$longitude, azimuth=$azimuth, range=$range, " +
            "dewarpConfig=$dewarpConfig, dewarpComposites=$dewarpComposites, inputConfig=$inputConfig, " +
            "outputConfig=$outputConfig, outputState=$outputState, alerts=$alerts, alertNotifications=$alertNotifications, " +
            "alertModes=$alertModes, alertLevels=$alertLevels, alertThrottleTypes=$alertThrottleTypes, " +
            "alertThrottleSeconds=$alertThrottleSeconds, alertThrottleHourLimits=$alertThrottleHourLimits, videoConfig=$videoConfig)"
    }
}
