/*
 * Holds a camera's current settings as read from a JSON payload, with each property bound to a
 * snake_case key by Gson's @SerializedName so that Kotlin names can differ from wire names
 * (retention_days fills retentionDays, for example). Values come wrapped in Setting,
 * SettingWithOptions or AudioSetting holders, or as nested objects for motion regions, dewarping,
 * camera I/O, PTZ and video configuration. The class is Serializable, so Java serialization of an
 * instance succeeds only if every non-null nested value is Serializable too.
 */
package com.lornelix.core.model.camera

import com.lornelix.core.websocket.DewarpComposites
import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.core.model.camera.motion.MotionRegions
import com.lornelix.core.model.camera.ptz.PtzConfigs
import com.lornelix.core.model.camera.ptz.PtzStations
import com.lornelix.core.model.camera.video.VideoConfigs
import com.lornelix.core.model.device.AudioSetting
import com.lornelix.core.model.device.Setting
import com.lornelix.core.model.device.SettingWithOptions
import com.lornelix.core.model.history_browser.ActiveApplicationDevice
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Six properties are non-nullable: camera_on, audio_enable, the three motion settings and
 * camera_io_output_state. The other twenty-four are nullable, so readers must handle a key that is
 * absent or explicitly null. All thirty are vars in a data class, so equals, hashCode and copy
 * cover every field. A copy is shallow: the original and the copy share the same nested holders,
 * and changing one of those holders shows through both.
 */
data class CameraActiveSettings(
    @SerializedName("camera_on")
    var enabled: Setting<Int>,
    @SerializedName("audio_enable")
    var audioEnabled: AudioSetting,
    @SerializedName("motion_sensitivity")
    var motionSensitivity: Setting<Float>,
    @SerializedName("motion_size_ratio")
    var motionSizeRatio: Setting<Float>,
    @SerializedName("motion_boxes_metric_active")
    var motionBoxesEnabled: Setting<Int>,
    @SerializedName("preview_resolution")
    var previewResolution: SettingWithOptions<Array<String>, String>?,
    @SerializedName("preview_quality")
    var previewQuality: SettingWithOptions<Array<String>, String>?,
    @SerializedName("preview_interval_ms")
    var previewUpdateRate: Setting<Int>?,
    @SerializedName("preview_transmit_mode")
    var previewTransmitMode: SettingWithOptions<Array<String>, String>?,
    @SerializedName("preview_realtime_bandwidth")
    var previewMaxBandwidth: Setting<Float>?,
    @SerializedName("video_resolution")
    var videoResolution: SettingWithOptions<Array<String>, String>?,
    @SerializedName("video_quality")
    var videoQuality: SettingWithOptions<Array<String>, String>?,
    @SerializedName("video_bitrate")
    var videoBitRate: Setting<Int>?,
    @SerializedName("video_transmit_mode")
    var videoTransmitMode: SettingWithOptions<Array<String>, String>?,
    @SerializedName("video_capture_mode")
    var videoCaptureMode: SettingWithOptions<Array<String>, String>?,
    @SerializedName("retention_days")
    var retentionDays: Setting<Int>?,
    @SerializedName("cloud_retention_days")
    var cloudRetentionDays: Setting<Int>?,
    @SerializedName("local_retention_days")
    var localRetentionDays: Setting<Int>?,
    @SerializedName("rois")
    var rois: MotionRegions?,
    @SerializedName("dewarp_config")
    var dewarpConfig: DewarpConfig?,
    @SerializedName("dewarp_composites")
    var dewarpComposites: DewarpComposites?,
    @SerializedName("camera_io")
    var cameraIO: CameraIO?,
    @SerializedName("camera_io_output_config")
    var cameraIOOutputConfig: CameraIOConfig?,
    @SerializedName("camera_io_input_config")
    var cameraIOInputConfig: CameraIOConfig?,
    @SerializedName("camera_io_output_state")
    var cameraIOOutputState: CameraIOOutputState,
    @SerializedName("active_application")
    var activeApplication: ActiveApplicationDevice?,
    @SerializedName("ptz_stations")
    var ptzStations: PtzStations?,
    @SerializedName("ptz_config")
    var ptzConfigs: PtzConfigs?,
    @SerializedName("video_config")
    var videoConfigs: VideoConfigs?,
    @SerializedName("video_bandwidth_factor")
    var videoBandwidthFactor: Setting<Int>?,
) : Serializable
