/*
 * Combines the account list with the filter text. A null filter passes the list through and a null
 * list stays null. Otherwise it keeps items whose trimmed name contains the trimmed filter,
 * ignoring case. An empty filter keeps every item.
 */
package com.lornelix.core.ui.user.viewmodel

import com.lornelix.core.ui.user.model.AccountItem

internal object FilteredAccountsFunction : (List<AccountItem>?, String?) -> List<AccountItem>? {
    override fun invoke(list: List<AccountItem>?, filter: String?): List<AccountItem>? {
        return filterAccounts(list, filter)
    }

    private fun filterAccounts(list: List<AccountItem>?, value: String?): List<AccountItem>? = when {
        value == null -> list
        list == null -> null
        else -> list.filter { it.name.trim().contains(value.trim(), ignoreCase = true) }
    }
}
