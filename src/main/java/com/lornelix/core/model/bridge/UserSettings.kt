/*
 * Gson model for a user's bridge settings: background bandwidth, schedules, nested settings and a
 * local RTSP flag.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * localRtspEnabled is an Int flag, not a Boolean, and its Kotlin default is 0.
 */
data class UserSettings(
    @SerializedName("bandwidth_background")
    var userBandwidthBackground: Float?,
    @SerializedName("schedules")
    var bridgeSchedules: BridgeSchedules?,
    @SerializedName("settings")
    var settings: UserSettingsNested?,
    @SerializedName("local_rtsp_enable")
    val localRtspEnabled: Int = 0
) : Serializable
