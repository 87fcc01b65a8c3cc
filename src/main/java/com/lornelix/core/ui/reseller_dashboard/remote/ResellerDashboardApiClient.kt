/*
 * Wraps the reseller account API in RxJava types. One Retrofit instance and one API proxy are
 * created per client, and each call returns a Single or Completable that does its work only when
 * subscribed. Account switching runs a suspending use case by blocking an IO-scheduler thread.
 */
package com.lornelix.core.ui.reseller_dashboard.remote

import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.User
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.util.Outcome
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import app.reseller.model.AccountList
import retrofit2.Retrofit

class ResellerDashboardApiClient(networkManager: ApiClientProvider) {

    /**
     * A new OkHttp client is built from the shared builder each time a ResellerDashboardApiClient
     * is constructed.
     */
    private val retrofit: Retrofit =
        networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
    private val api: ResellerAccountApi =
        retrofit.create(ResellerAccountApi::class.java)

    fun getAccount(accountToken: String?): Single<AccountResponse> {
        return api.getAccount(accountToken)
    }

    fun getAccountsList(): Single<AccountList> {
        // The response is turned into text and reparsed as a JSON array. Text that is not a JSON
        // array makes JSONArray throw JSONException, which the Single emits as its error.
        return api.listAccounts().map { response ->
            val jsonArray = JSONArray(response.toString())
            AccountList(jsonArray)
        }
    }

    fun getUser(): Single<User> {
        return api.getUser()
    }

    /**
     * Switches the session to [accountId], or back to the owner account with null, through
     * SwitchAccountUseCase; completes once the session is switched, and fails when it is left as
     * it was.
     */
    fun switchAccount(accountId: String?): Completable {
        return Completable.fromAction {
            // runBlocking holds the current thread until the use case returns.
            // subscribeOn(Schedulers.io()) makes that an IO thread rather than the subscriber's
            // thread.
            val outcome = runBlocking { SwitchAccountUseCase()(accountId) }
            // Rethrowing ends the Completable with the failure's own error; when that error is
            // null, a generic IllegalStateException is used instead.
            if (outcome is Outcome.Failure) throw outcome.error ?: IllegalStateException("Account switch failed")
        }.subscribeOn(Schedulers.io())
    }
}
