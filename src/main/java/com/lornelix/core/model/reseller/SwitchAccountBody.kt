/*
 * Sets type to reseller, targetType to account and scopes to only vms.all by default, leaving
 * targetId for callers to set.
 */
package com.lornelix.core.model.reseller

data class SwitchAccountBody(
    val type: String = "reseller",
    val targetType: String = "account",
    val targetId: String = "",
    val scopes: List<String> = listOf("vms.all")
)
