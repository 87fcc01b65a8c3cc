package com.lornelix.core.model.accounts

/**
 * Wraps the [account] and some account scoped data ([capabilities])
 * */
data class AccountSession(
    val account: Account? = null,
    val capabilities: AccountCapabilities? = null,
)
