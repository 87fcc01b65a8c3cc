/*
 * Wraps a port's state, which Gson maps from the lowercase strings active, idle or unknown. The
 * state stays null when it is absent.
 */
package com.lornelix.core.model.io

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOPortStatus(val state: IOPortState? = null) : Parcelable {
    enum class IOPortState(val value: String) {
        @SerializedName("active") ACTIVE("active"),

        @SerializedName("idle") IDLE("idle"), @SerializedName("unknown") UNKNOWN("unknown")
    }
}
