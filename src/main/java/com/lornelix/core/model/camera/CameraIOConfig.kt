/*
 * Camera I/O settings, keyed by string, in a default map under JSON key "d" and a current map
 * under "v"; either map is null when its key is missing.
 */
package com.lornelix.core.model.camera

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class CameraIOConfig(
    @SerializedName("d")
    var default: HashMap<String, CameraIOConfigEntry>?,
    @SerializedName("v")
    var current: HashMap<String, CameraIOConfigEntry>?
) : Parcelable, Serializable {
    /**
     * JSON "alert" fills isIconVisibleOnScreen and "x_alert_icon" fills icon; other fields match
     * their own names.
     */
    @Parcelize
    data class CameraIOConfigEntry(
        var username: String,
        var polarity: String,
        var enable: Boolean,
        @SerializedName("alert")
        var isIconVisibleOnScreen: Boolean,
        var record: Boolean,
        var token: String,
        @SerializedName("x_alert_icon")
        var icon: String
    ) : Parcelable, Serializable
}
