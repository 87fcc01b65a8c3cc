package com.lornelix.core.model.users.resource

import ji.c_2

data class ResourceGrant(
    val id: String? = null,
    val userId: String,
    val resourceId: String,
    val resourceType: Type
) {
    /**
     * Each apiValue repeats its annotation's string, so new constants need both set.
     */
    enum class Type(val apiValue: String) {
        @c_2("camera")
        CAMERA("camera"),

        @c_2("layout")
        LAYOUT("layout"),

        @c_2("location")
        LOCATION("location"),

        @c_2("account")
        ACCOUNT("account")
    }
}
