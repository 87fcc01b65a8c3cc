package com.lornelix.core.model.bridge

import ji.c_2
import java.io.Serializable

data class BridgeSettings(
    @c_2("notes") var notes: String?,
    @c_2("latitude") var latitude: Float?,
    @c_2("longitude") var longitude: Float?,
    @c_2("street_address") var streetAddress: String?,
    @c_2("site_name") var siteName: String?,
    @c_2("location_type") var locationType: String?,
    @c_2("scene") var scene: String?,
    @c_2("azimuth") var azimuth: Float?,
    @c_2("range") var range: Float?,
    @c_2("floor") var floor: Int?,
    @c_2("share_email") var shareEmail: String?,
    @c_2("local_display_layout_ids") var localDisplayLayoutIds: Array<String>?,
    @c_2("analog_inputs_ignored") var analogInputsIgnored: Array<String>?
) : Serializable {

    // Only analogInputsIgnored takes part in equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BridgeSettings

        // Two nulls count as equal, but null against any array, even an empty one, does not.
        if (analogInputsIgnored != null) {
            if (other.analogInputsIgnored == null) return false
            // contentEquals compares elements in order, since == on arrays would only compare
            // references.
            if (!analogInputsIgnored.contentEquals(other.analogInputsIgnored)) return false
        } else if (other.analogInputsIgnored != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A content-based hash agrees with equals, and a null array hashes to 0.
        return analogInputsIgnored?.contentHashCode() ?: 0
    }
}
