package com.lornelix.core.model.accounts

/**
 * Represents the role settings for an account.
 * */
data class AccountRoleSettings(
    val enabled: Boolean,
)
