/*
 * Posts the older bridge commands through one Retrofit service created per instance. Each command
 * is a POST whose only argument is the bridge id, sent as the id query parameter. Each public
 * method maps to exactly one command and returns its Completable unchanged.
 */
package apiv1

import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The older ("/g/") bridge commands the dashboard sends: restart a bridge, turn all of its
 * cameras on or off.
 */
class ApiV1(networkManager: ApiClientProvider) {

    /**
     * No method here has a Body or Field parameter, so each request carries the bridge id only in
     * the URL.
     */
    private interface BridgeCommands {
        @POST("/g/device/restart")
        fun restart(@Query("id") bridgeId: String): Completable

        @POST("/g/device/allon")
        fun allOn(@Query("id") bridgeId: String): Completable

        @POST("/g/device/alloff")
        fun allOff(@Query("id") bridgeId: String): Completable
    }

    private val commands = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(BridgeCommands::class.java)

    /**
     * The same id string is used for all three commands, so a caller needs no other data to
     * restart or switch cameras.
     */
    fun restartBridge(id: String): Completable = commands.restart(id)

    fun turnOnAllCameras(id: String): Completable = commands.allOn(id)

    fun turnOffAllCameras(id: String): Completable = commands.allOff(id)
}
