/*
 * Describes a camera whose fields Gson maps to JSON keys, and which can pass through Java
 * serialization. Equality and hashing use only a few fields and compare tags by content. The
 * nested AspectRatio enum turns ratio strings into numeric values, and CameraParameters groups
 * active and user settings.
 */
package com.lornelix.core.model.camera

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Suppress("unused", "CanBeParameter")
data class Camera(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("timezone")
    var timezone: String,
    @SerializedName("utcOffset")
    var utcOffset: Int,
    @SerializedName("settings")
    var settings: CameraSettings,
    @SerializedName("tags")
    var tags: Array<String>,
    @SerializedName("camera_info")
    var cameraInformation: CameraInformation?,
    @SerializedName("camera_parameters")
    var cameraParameters: CameraParameters?,
    @SerializedName("bridges")
    var bridges: Map<String, String>?
) : Serializable {

    // Only id, name, timezone, bridges and tags (by content) take part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Camera

        if (id != other.id) return false
        if (name != other.name) return false
        if (timezone != other.timezone) return false
        if (bridges != other.bridges) return false
        // contentEquals compares the tag arrays element by element, whereas != on arrays would
        // compare references.
        if (!tags.contentEquals(other.tags)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + (bridges?.hashCode() ?: 0)
        result = 31 * result + tags.contentHashCode()
        return result
    }

    /**
     * reverseFloatValue is height over width (9/16 = 0.5625), and floatValue is width over height
     * cut to two decimals, so 16/9 gives 1.77.
     */
    enum class AspectRatio(val ratio: String, val floatValue: Float, val reverseFloatValue: Float) {
        @SerializedName("4x3") RATIO_4x3("4:3", 1.33f, 0.75f),
        @SerializedName("16x9") RATIO_16x9("16:9", 1.77f, 0.5625f),
        @SerializedName("1x1") RATIO_1x1("1:1", 1.0f, 1.0f);

        companion object {
            /**
             * Matches the colon form such as "16:9", not the "16x9" JSON name; a null or unknown
             * string returns null.
             */
            fun valueOfRatio(ratio: String?): AspectRatio? {
                for (t in values()) {
                    if (t.ratio == ratio) return t
                }
                return null
            }
        }
    }

    /**
     * This class is Serializable so that a Camera holding it in cameraParameters can still be
     * Java-serialized.
     */
    data class CameraParameters(
        @SerializedName("active_settings")
        var cameraActiveSettings: CameraActiveSettings,
        @SerializedName("user_settings")
        var cameraUserSettings: CameraUserSettings,
    ) : Serializable

    data class CameraUserSettings(
        @SerializedName("schedules")
        var cameraScheduledAlerts: Map<String, CameraSchedule>,
    ) : Serializable
}
