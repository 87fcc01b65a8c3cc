package com.lornelix.core.ui.login.api

import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.User
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder

/**
 * The legacy user, account and login calls on [apiClient]'s server.
 */
class AccountApi(private val apiClient: ApiClientProvider) {

    private val accountClient = VMSAccountAPIClient(apiClient)

    val login: LegacyLoginApi = apiClient.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(LegacyLoginApi::class.java)

    fun getAccount(id: String): io.reactivex.Single<AccountResponse> = accountClient.getAccount(id)

    /** The user of the current session. */
    fun getUser(): io.reactivex.Single<User> = accountClient.getUser()
}
