/*
 * Models an account from the API; the raw serialized `type` string stays private and is read
 * through the `type` getter as a Type.
 */
package com.lornelix.core.model.accounts

import com.google.gson.annotations.SerializedName

/**
 * Represents an [Account]
 *
 * @property type the [Account] type, resolved from the serialized `type` value
 * */
data class Account(
    val id: String,
    val resourceCounts: ResourceCounts? = null,
    val editionId: String? = null,
    val name: String? = null,
    val status: String? = null,
    @SerializedName("type")
    private val _type: String = Type.END_USER.apiName,
    val roleSettings: AccountRoleSettings? = null,
) {
    enum class Include(val value: String) {
        ROLE_SETTINGS("roleSettings")
    }

    /**
     * Lookup compares apiName exactly with the serialized value; only END_USER allows fetching
     * account capabilities.
     */
    enum class Type(
        val apiName: String,
        val canFetchAccountCapabilities: Boolean = false,
    ) {
        DISTRIBUTOR("distributor"),
        RESELLER("reseller"),
        END_USER("endUserAccount", canFetchAccountCapabilities = true),
    }

    /**
     * Any unmatched value, such as "partner", falls back to END_USER.
     */
    val type: Type
        get() = Type.entries.firstOrNull { it.apiName == _type } ?: Type.END_USER
}
