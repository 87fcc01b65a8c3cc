package p8

import com.lornelix.core.model.profile.ChangePassword
import com.lornelix.core.model.profile.TwoFactorAuthentication
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The older (cookie-authenticated) account calls of the profile screens: the password change and
 * the two-factor authentication and the e-mail change of the signed-in user.
 */
class ApiClient(networkManager: ApiClientProvider) {

    interface Service {
        @POST("/g/user/password")
        fun changePassword(@Body changePassword: ChangePassword): Completable

        @POST("/g/user/tfa")
        fun sendTwoFactorAuthentication(@Body authentication: TwoFactorAuthentication): Completable

        @POST("/g/user/email")
        fun requestEmailChange(@Body request: Map<String, String>): Completable

        @POST("/g/user/email/confirm")
        fun confirmEmailChange(@Body confirmation: Map<String, String>): Completable

        @FormUrlEncoded
        @POST("/g/tfa/authorize")
        fun authorizeTfa(@Field("method") method: String, @Field("code") code: String): Completable
    }

    private val service = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(Service::class.java)

    fun changePassword(changePassword: ChangePassword): Completable = service.changePassword(changePassword)

    /** Checks the password and sends a security code to confirm the new two-factor settings. */
    fun sendTwoFactorAuthentication(authentication: TwoFactorAuthentication): Completable =
        service.sendTwoFactorAuthentication(authentication)

    fun verifyTwoFactorAuthentication(securityCode: String): Completable = service.authorizeTfa("tfa", securityCode)

    /** Checks the password and sends a security code to the new address. */
    fun requestEmailChange(email: String, password: String): Completable =
        service.requestEmailChange(mapOf("email" to email, "password" to password))

    /** The new address holds once its security code is confirmed. */
    fun confirmEmailChange(email: String, securityCode: String): Completable =
        service.confirmEmailChange(mapOf("email" to email, "code" to securityCode))
}
