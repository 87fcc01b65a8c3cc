/*
 * Holds a bridge's site, location and display settings as nullable properties that Gson fills from
 * snake_case JSON keys, and is Serializable for Java serialization. Equality and hashing are
 * written by hand and compare arrays by content.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BridgeSettings(
    @SerializedName("notes") var notes: String?,
    @SerializedName("latitude") var latitude: Float?,
    @SerializedName("longitude") var longitude: Float?,
    @SerializedName("street_address") var streetAddress: String?,
    @SerializedName("site_name") var siteName: String?,
    @SerializedName("location_type") var locationType: String?,
    @SerializedName("scene") var scene: String?,
    @SerializedName("azimuth") var azimuth: Float?,
    @SerializedName("range") var range: Float?,
    @SerializedName("floor") var floor: Int?,
    @SerializedName("share_email") var shareEmail: String?,
    @SerializedName("local_display_layout_ids") var localDisplayLayoutIds: Array<String>?,
    @SerializedName("analog_inputs_ignored") var analogInputsIgnored: Array<String>?
) : Serializable {

    // Only analogInputsIgnored takes part in equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BridgeSettings

        // Arrays use reference equality under ==, so contentEquals compares elements in order, and
        // null matches only null; for example, [a,b] equals [a,b] but not [b,a].
        if (analogInputsIgnored != null) {
            if (other.analogInputsIgnored == null) return false
            if (!analogInputsIgnored.contentEquals(other.analogInputsIgnored)) return false
        } else if (other.analogInputsIgnored != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, which keeps hashing in line with equals, where two nulls are
        // equal.
        return analogInputsIgnored?.contentHashCode() ?: 0
    }
}
