/*
 * Gson model that pairs a priority with a schedule period read from JSON key "when".
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SchedulesBandwidth(
    @SerializedName("priority")
    var priority: Int?,
    @SerializedName("when")
    var period: String?
) : Serializable
