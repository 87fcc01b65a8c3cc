/*
 * Patch body built from an Account, copying only its roleSettings.
 */
package com.lornelix.core.model.accounts

data class AccountPatchBody(
    val roleSettings: AccountRoleSettings? = null,
) {
    constructor(account: Account) : this(roleSettings = account.roleSettings)
}
