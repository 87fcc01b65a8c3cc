/*
 * Wraps a bridge's background bandwidth schedules, which Gson reads from the bandwidth_background
 * key.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BridgeSchedules(
    @SerializedName("bandwidth_background") var schedulesBandwidthBackground: SchedulesBandwidth?
) : Serializable
