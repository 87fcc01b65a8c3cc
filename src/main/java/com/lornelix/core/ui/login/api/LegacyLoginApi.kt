package com.lornelix.core.ui.login.api

import com.lornelix.core.model.user.User
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The older (cookie-authenticated) login calls: the second factor of a session and the password
 * reset by e-mail token.
 */
interface LegacyLoginApi {

    /** Sends a code for the second factor by [method] ("sms" or "email") to [value]. */
    @FormUrlEncoded
    @POST("/g/tfa/code")
    fun requestTfaCode(@Field("method") method: String, @Field("value") value: String): Completable

    /** Confirms the session with the [code] received by [method]. */
    @FormUrlEncoded
    @POST("/g/tfa/authorize")
    fun authorizeTfa(@Field("method") method: String, @Field("code") code: String): Completable

    /** Sends a password reset link with a token to [email]. */
    @FormUrlEncoded
    @POST("/g/password/reset_token")
    fun requestResetToken(@Field("email") email: String): Completable

    /** Succeeds while [token] is a valid, unexpired reset token. */
    @GET("/g/password/reset_token")
    fun checkResetToken(@Query("token") token: String): Completable

    /** Sets [password] for the user of [token]; the reply is that user, with a new session cookie. */
    @FormUrlEncoded
    @POST("/g/password/reset")
    fun resetPassword(@Field("token") token: String, @Field("password") password: String): Single<User>

    @GET("/g/user")
    fun getUser(@Query("id") userId: String): Single<User>
}
