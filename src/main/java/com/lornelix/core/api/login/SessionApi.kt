package com.lornelix.core.api.login

import com.lornelix.core.model.auth.ClientSettings
import com.lornelix.core.model.auth.TokenResponseV3
import com.lornelix.core.model.reseller.SwitchAccountResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Login and session calls of the v3 API, as served by [AuthRepositoryV3].
 */
interface SessionApi {
    fun getClientSettings(): Observable<ClientSettings>

    fun getToken(username: String, password: String): Observable<TokenResponseV3>

    fun getSessionToken(): Observable<TokenResponseV3>

    fun getSessionCookie(): Observable<Response<ResponseBody>>

    /**
     * A null id switches back to the signed-in user's owner account.
     */
    fun switchAccount(accountId: String?): Observable<SwitchAccountResponse>

    suspend fun revokeToken(token: String): Response<Void>

    suspend fun revokeSession(token: String): Response<Void>
}
