package api

import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Legacy (cookie-authenticated) account calls of the first-responder widget.
 */
class DownloadsListArgs(networkManager: ApiClientProvider) {

    private val service = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build()
    ).create(ResponderAccountApi::class.java)

    /** The session's active account, with its responder cameras and whether sharing is on */
    fun account(): Single<AccountResponse> = service.getActiveAccount()

    /** Turns first-responder sharing of the account on or off */
    fun responderShare(accountId: String, active: Boolean): Completable =
        service.setResponderActive(accountId, if (active) 1 else 0)

    interface ResponderAccountApi {
        @GET("/g/account")
        fun getActiveAccount(): Single<AccountResponse>

        @FormUrlEncoded
        @POST("/g/account")
        fun setResponderActive(@Field("id") accountId: String, @Field("responder_active") active: Int): Completable
    }
}
