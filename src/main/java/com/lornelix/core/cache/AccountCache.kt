package com.lornelix.core.cache

import com.lornelix.core.model.account.AccountResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The accounts fetched in this process, by id; shared by every instance.
 */
class AccountCache {

    fun get(id: String): AccountResponse? = accounts[id]

    fun put(account: AccountResponse) {
        accounts[account.id] = account
    }

    fun clear() = accounts.clear()

    private companion object {
        val accounts = ConcurrentHashMap<String, AccountResponse>()
    }
}
