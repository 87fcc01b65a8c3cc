/*
 * Wraps the UserAccountApi Retrofit service in RxJava Singles for fetching an account by id and
 * the current user, building Retrofit from the shared OkHttpClientHolder builder.
 */
package com.lornelix.core.api

import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.User
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Single
import retrofit2.Retrofit

class VMSAccountAPIClient(networkManager: ApiClientProvider) {

    private val retrofitService: Retrofit = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build()
    )

    private val service = retrofitService.create(
        UserAccountApi::class.java
    )


    fun getAccount(id: String): Single<AccountResponse> {
        // The flatMap to Single.just passes each value through unchanged.
        return service.getAccountFlow(id).flatMap { Single.just(it) }
    }

    fun getUser(): Single<User> {
        return service.getUser().flatMap { Single.just(it) }
    }

}
