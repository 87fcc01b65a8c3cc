package bridge

import apiv1.ApiV1
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.bridge.request.BridgeRequest
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Legacy (cookie-authenticated) bridge calls: read, update and delete a bridge through
 * "/g/device"; restart and turning all of its cameras on or off go through [ApiV1].
 */
class BridgeClient(networkManager: ApiClientProvider) {

    private val service = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build()
    ).create(BridgeApi::class.java)

    private val commands = ApiV1(networkManager)

    fun getBridge(id: String): Single<Bridge> = service.getBridge(id)

    /** Only the request's non-null fields are sent, so the rest of the bridge stays as it is. */
    fun updateBridge(request: BridgeRequest): Completable = service.updateBridge(request)

    fun deleteBridge(id: String): Completable = service.deleteBridge(id)

    fun restartBridge(id: String): Completable = commands.restartBridge(id)

    fun turnOnAllCameras(id: String): Completable = commands.turnOnAllCameras(id)

    fun turnOffAllCameras(id: String): Completable = commands.turnOffAllCameras(id)

    private interface BridgeApi {
        @GET("/g/device")
        fun getBridge(@Query("id") bridgeId: String): Single<Bridge>

        @POST("/g/device")
        fun updateBridge(@Body request: BridgeRequest): Completable

        @DELETE("/g/device")
        fun deleteBridge(@Query("id") bridgeId: String): Completable
    }
}
