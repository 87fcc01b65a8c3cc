/*
 * Declares the same account calls as AccountApi, but the include list is typed Account.Include
 * values, not the comma-separated string that AccountApi's include parameter expects, so callers
 * never build that string; a null list is allowed.
 */
package com.lornelix.core.api.accounts

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.accounts.AccountCapabilities
import com.lornelix.core.model.accounts.AccountPatchBody

/**
 * Account calls with the include list typed as [Account.Include] values.
 */
interface AccountApiWithIncludes {
    suspend fun getAccountCapabilities(): AccountCapabilities

    suspend fun getSelfAccount(): Account

    suspend fun getAccounts(pageSize: Int?, pageToken: String?, search: String? = null): PagedResponse<Account>

    suspend fun patchSelfAccount(body: AccountPatchBody)

    suspend fun getSelfAccountIncluding(include: List<Account.Include>?): Account
}
