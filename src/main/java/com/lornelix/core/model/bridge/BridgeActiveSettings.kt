/*
 * Holds a bridge's current settings as Gson reads them from snake_case JSON keys, wrapping every
 * value except the layout ID list in Setting.
 */
package com.lornelix.core.model.bridge

import com.lornelix.core.model.device.Setting
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only analogChannelMap has a non-null type, but Gson fills fields by reflection, so a missing key
 * can still leave it null; localDisplayLayoutIds is an Array, so equals and hashCode compare it by
 * reference.
 */
data class BridgeActiveSettings(
    @SerializedName("upnp_enable") var upnpEnabled: Setting<Int>?,
    @SerializedName("bandwidth_background") var defaultTransmitBandwidth: Setting<Float>?,
    @SerializedName("uplink_shaping_ratio") var uplinkShapingRatio: Setting<Float>?,
    @SerializedName("min_bandwidth_mode") var minimumBandwidthMode: Setting<Int>?,
    @SerializedName("local_display_enable") var localDisplayEnable: Setting<Int>?,
    @SerializedName("http_local_enable") var httpLocalEnable: Setting<Int?>?,
    @SerializedName("local_rtsp_auth") var localRtspAuth: Setting<Int>?,
    @SerializedName("local_display_layout_ids") var localDisplayLayoutIds: Array<String>? = null,
    @SerializedName("analog_channel_map") var analogChannelMap: Setting<Map<String, Int>>
) : Serializable
