/*
 * Links a user to one resource of one of four types; id defaults to null.
 */
package com.lornelix.core.model.users.resource

import com.google.gson.annotations.SerializedName

data class ResourceGrant(
    val id: String? = null,
    val userId: String,
    val resourceId: String,
    val resourceType: Type
) {
    /**
     * Each constant's SerializedName equals its apiValue, so Gson and apiValue readers use the
     * same string.
     */
    enum class Type(val apiValue: String) {
        @SerializedName("camera")
        CAMERA("camera"),

        @SerializedName("layout")
        LAYOUT("layout"),

        @SerializedName("location")
        LOCATION("location"),

        @SerializedName("account")
        ACCOUNT("account")
    }
}
