package com.lornelix.core.api

import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.User
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import em.i0_2
import retrofit2.Retrofit

class VMSAccountAPIClient(networkManager: ApiClientProvider) {

    /**
     * Each instance gets its Retrofit from the provider, using a client built from the shared
     * OkHttp builder.
     */
    private val retrofitService: Retrofit = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build()
    )

    private val service = retrofitService.create(
        UserAccountApi::class.java
    )


    fun getAccount(id: String): i0_2<AccountResponse> {
        return service.getAccountFlow(id).b0 { i0_2.r0(it) }
    }

    fun getUser(): i0_2<User> {
        return service.getUser().b0 { i0_2.r0(it) }
    }

}
