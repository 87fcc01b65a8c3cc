/*
 * Request body for updating one camera, where only id is required and every other field defaults
 * to null. Equality and hashing are written out by hand because tags is an Array, and the
 * generated data-class versions would compare it by reference. Both methods compare tags by
 * content, so equal requests also hash alike.
 */
package com.lornelix.core.model.camera.request

import com.google.gson.annotations.SerializedName

data class CameraRequest(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("timezone")
    var timezone: String? = null,

    @SerializedName("tags")
    var tags: Array<String>? = null,

    @SerializedName("camera_settings_add")
    var cameraSettingsAdd: String? = null,

    @SerializedName("camera_settings_delete")
    var cameraSettingsDelete: String? = null,

    @SerializedName("settings")
    var settings: SettingsRequest? = null,
) {
    // Tags are compared by content; all other fields take part in equality by value.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes null or any other type return false.
        if (javaClass != other?.javaClass) return false

        other as CameraRequest

        if (id != other.id) return false
        if (name != other.name) return false
        if (timezone != other.timezone) return false
        // Tags count as equal when both sides are null; one null and one non-null differ.
        if (tags != null) {
            if (other.tags == null) return false
            // contentEquals compares elements in order, so ["a","b"] equals a separate ["a","b"]
            // array but not ["b","a"].
            if (!tags!!.contentEquals(other.tags!!)) return false
        } else if (other.tags != null) return false
        if (cameraSettingsAdd != other.cameraSettingsAdd) return false
        if (cameraSettingsDelete != other.cameraSettingsDelete) return false
        // Whether settings match depends on SettingsRequest's own equals.
        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Null fields add 0, so a request with only id set hashes to 31^6 * id.hashCode(),
        // wrapping on Int overflow.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check, so requests that are equal get equal
        // hashes.
        result = 31 * result + (tags?.contentHashCode() ?: 0)
        result = 31 * result + (cameraSettingsAdd?.hashCode() ?: 0)
        result = 31 * result + (cameraSettingsDelete?.hashCode() ?: 0)
        result = 31 * result + (settings?.hashCode() ?: 0)
        return result
    }
}
