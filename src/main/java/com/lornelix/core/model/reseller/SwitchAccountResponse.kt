/*
 * Carries a nullable access token, its expiry timestamp as a String, and a scopes list that is
 * empty by default.
 */
package com.lornelix.core.model.reseller

data class SwitchAccountResponse(
    val accessToken: String? = null,
    val expireTimestamp: String? = null,
    val scopes: List<String> = listOf()
)
