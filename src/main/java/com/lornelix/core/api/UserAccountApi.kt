/*
 * Offers the user and account lookups in two forms on the same paths: Single for Rx chains, and
 * Call for code that runs the request itself, for example blocking with execute().
 */
package com.lornelix.core.api

import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.User
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Legacy (cookie-authenticated) user and account endpoints, in Rx and blocking Call forms.
 */
interface UserAccountApi {

    @GET("/g/user")
    fun getUser(): Single<User>

    @GET("/g/user")
    fun getUserCall(): Call<User>

    @GET("/g/account")
    fun getAccountFlow(@Query("id") accountId: String): Single<AccountResponse>

    @GET("/g/account")
    fun getAccountCall(@Query("id") accountId: String): Call<AccountResponse>
}
