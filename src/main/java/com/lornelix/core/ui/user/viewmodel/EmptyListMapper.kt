/*
 * Turns a null result of the filter combination into an empty list, so observers of filtered never
 * receive null.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.arch.core.util.Function
import com.lornelix.core.ui.user.model.AccountItem

internal class EmptyListMapper : Function<List<AccountItem>?, List<AccountItem>> {
    override fun apply(
        input: List<AccountItem>?
    ): List<AccountItem> = input ?: emptyList()
}
