package com.lornelix.core.api.login

import com.lornelix.core.model.auth.ClientSettings
import com.lornelix.core.model.auth.GrantType
import com.lornelix.core.model.auth.TokenResponseV3
import com.lornelix.core.model.reseller.SwitchAccountBody
import com.lornelix.core.model.reseller.SwitchAccountResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * OAuth2 token endpoints of the login host and the session endpoints around them. The Call forms
 * serve the token-refresh client, which has no RxJava call adapter.
 */
interface LoginApi {

    @FormUrlEncoded
    @POST("/oauth2/token")
    fun refreshToken(
        @Field("grant_type") grantType: String = GrantType.REFRESH_TOKEN.apiValue,
        @Field("refresh_token") refreshToken: String?,
    ): Call<TokenResponseV3>

    @FormUrlEncoded
    @POST("/oauth2/token")
    fun getTokenWithPassword(
        @Field("grant_type") grantType: String = GrantType.PASSWORD.apiValue,
        @Field("username") userName: String,
        @Field("password") password: String,
    ): Observable<TokenResponseV3>

    /**
     * Exchanges the session cookie (added by SetCookiesInterceptor) for a token.
     */
    @FormUrlEncoded
    @POST("/oauth2/token")
    fun getToken(
        @Field("grant_type") grantType: String = GrantType.COOKIE.apiValue,
    ): Observable<TokenResponseV3>

    /**
     * Without a hint the server looks the token up as either kind.
     */
    @FormUrlEncoded
    @POST("/oauth2/revoke")
    suspend fun revokeToken(
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String? = null,
    ): Response<Void>

    @GET("/api/v3.0/clientSettings")
    fun getClientSettings(): Observable<ClientSettings>

    /**
     * The legacy session cookie for the current bearer token, delivered in Set-Cookie headers.
     */
    @GET("/api/v3.0/oldCookie")
    fun getOldCookie(): Call<ResponseBody>

    @POST("/api/v3.0/authorizationTokens")
    fun switchAccount(@Body body: SwitchAccountBody): Observable<SwitchAccountResponse>
}
