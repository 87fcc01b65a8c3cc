package com.lornelix.core.ui.user.viewmodel

import androidx.arch.core.util.Function
import com.lornelix.core.ui.user.model.AccountItem

/**
 * Counts over the full list, so checked accounts hidden by the filter are included.
 */
internal class CheckedCountMapper : Function<List<AccountItem>, Int> {
    override fun apply(input: List<AccountItem>): Int = input.count { it.isChecked }

}
