/*
 * Flags for account-scoped capabilities; roles defaults to false when absent.
 */
package com.lornelix.core.model.accounts

data class AccountCapabilities(
    val roles: Boolean = false,
)
