package com.lornelix.core.api.accounts

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.accounts.AccountCapabilities
import com.lornelix.core.model.accounts.AccountPatchBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query

interface AccountApi {

    @GET("/api/v3.0/accounts/self/capabilities")
    suspend fun getAccountCapabilities(): AccountCapabilities

    @GET("/api/v3.0/accounts/self")
    suspend fun getSelfAccount(): Account

    /**
     * include is a comma separated list of Account.Include values.
     */
    @GET("/api/v3.0/accounts/self")
    suspend fun getSelfAccountIncluding(@Query("include") include: String?): Account

    @GET("/api/v3.0/accounts")
    suspend fun getAccounts(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("name__contains") search: String? = null,
    ): PagedResponse<Account>

    /**
     * A non-2xx reply throws, so the caller can tell the update did not happen.
     */
    @PATCH("/api/v3.0/accounts/self")
    suspend fun patchSelfAccount(@Body body: AccountPatchBody)
}
