/*
 * Implements AccountApiWithIncludes by forwarding every call to the injected AccountApi unchanged,
 * except getSelfAccountIncluding, which first turns the include list into one comma-separated
 * string of each entry's value.
 */
package com.lornelix.core.api.accounts

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.accounts.AccountCapabilities
import com.lornelix.core.model.accounts.AccountPatchBody

internal class AccountsRepositoryV3(private val accountsApi: AccountApi) : AccountApiWithIncludes {

    override suspend fun getAccountCapabilities(): AccountCapabilities {
        return accountsApi.getAccountCapabilities()
    }

    override suspend fun getSelfAccount(): Account {
        return accountsApi.getSelfAccount()
    }

    override suspend fun getAccounts(pageSize: Int?, pageToken: String?, search: String?): PagedResponse<Account> {
        return accountsApi.getAccounts(pageSize, pageToken, search)
    }

    override suspend fun patchSelfAccount(body: AccountPatchBody) {
        accountsApi.patchSelfAccount(body)
    }

   override suspend fun getSelfAccountIncluding(include: List<Account.Include>?): Account {
        // Example: two includes whose values are "x" and "y" give "x,y"; a null list is passed on
        // as null.
        val includeText = include?.joinToString(",") { it.value }
        return accountsApi.getSelfAccountIncluding(include = includeText)
    }
}
