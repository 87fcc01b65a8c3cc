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
 * the two-factor authentication of the signed-in user.
 */
class ApiClient(networkManager: ApiClientProvider) {

    interface Service {
        @POST("/g/user/password")
        fun changePassword(@Body changePassword: ChangePassword): Completable

        @POST("/g/user/tfa")
        fun sendTwoFactorAuthentication(@Body authentication: TwoFactorAuthentication): Completable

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
}
