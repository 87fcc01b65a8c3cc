/*
 * Implements SessionApi by forwarding each call to a LoginApi that Retrofit builds once from the
 * shared ApiClient.retrofit. Token, settings and account-switch calls return LoginApi's
 * Observables unchanged. The cookie fetch wraps a synchronous call so it runs on subscription, and
 * the two revoke methods are suspend calls that return the raw Response.
 */
package com.lornelix.core.api.login

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.auth.ClientSettings
import com.lornelix.core.model.auth.TokenResponseV3
import com.lornelix.core.model.reseller.SwitchAccountBody
import com.lornelix.core.model.reseller.SwitchAccountResponse
import com.lornelix.core.network.v3.ApiClient
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response

class AuthRepositoryV3 : SessionApi {

    private val api = ApiClient.retrofit.create(LoginApi::class.java)

    override fun getClientSettings(): Observable<ClientSettings> = api.getClientSettings()

    override fun getToken(username: String, password: String): Observable<TokenResponseV3> {
        return api.getTokenWithPassword(userName = username, password = password)
    }

    override fun getSessionToken(): Observable<TokenResponseV3> {
        return api.getToken()
    }

    override fun getSessionCookie(): Observable<Response<ResponseBody>> {
        // fromCallable holds back the blocking execute() until subscription; HTTP error statuses
        // arrive as emitted Responses, while an IOException becomes onError.
        return Observable.fromCallable { api.getOldCookie().execute() }
    }

    override fun switchAccount(accountId: String?): Observable<SwitchAccountResponse> {
        // Falls back to the signed-in user's owner account; without one an empty response is emitted
        val ownerAccountId = accountId
            ?: SessionManager.user?.ownerAccountId
            ?: return Observable.just(SwitchAccountResponse())

        return api.switchAccount(
            SwitchAccountBody(
                targetId = ownerAccountId
            )
        )
    }

    override suspend fun revokeToken(token: String): Response<Void> {
        return api.revokeToken(token = token)
    }

    override suspend fun revokeSession(token: String): Response<Void> {
        // Differs from revokeToken only by passing the refresh_token type hint.
        return api.revokeToken(token = token, tokenTypeHint = "refresh_token")
    }
}
