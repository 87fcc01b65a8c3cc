/*
 * Holds a Gson-mapped bridge request in which only id is required and every other field defaults
 * to null. Equality and hashing are overridden as a pair: both compare tags by content and both
 * leave out bridgeSettingDelete.
 */
package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

data class BridgeRequest(
    @SerializedName("id") val id: String,
    @SerializedName("name") var name: String? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("tags") var tags: Array<String>? = null,
    @SerializedName("camera_settings_add") var bridgeSettingsAdd: String? = null,
    @SerializedName("camera_settings_delete") var bridgeSettingDelete: String? = null,
    @SerializedName("settings") var settings: BridgeSettingsRequest? = null,
) {
    // Tags are compared by content; bridgeSettingDelete takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so a null argument fails here too.
        if (javaClass != other?.javaClass) return false

        other as BridgeRequest

        if (id != other.id) return false
        if (name != other.name) return false
        if (timezone != other.timezone) return false
        if (tags != null) {
            if (other.tags == null) return false
            // tags is a var, so Kotlin cannot smart-cast it, and the non-null assertions are
            // needed; two null arrays count as equal, while one null counts as unequal.
            if (!tags!!.contentEquals(other.tags!!)) return false
        } else if (other.tags != null) return false
        if (bridgeSettingsAdd != other.bridgeSettingsAdd) return false
        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        // contentHashCode keeps the hash in line with the content-based equality above.
        result = 31 * result + (tags?.contentHashCode() ?: 0)
        result = 31 * result + (bridgeSettingsAdd?.hashCode() ?: 0)
        result = 31 * result + (settings?.hashCode() ?: 0)
        return result
    }
}
