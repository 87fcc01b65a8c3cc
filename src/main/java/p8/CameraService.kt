package p8

import com.lornelix.core.model.device.Device
import com.lornelix.core.model.profile.CameraShares
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The older (cookie-authenticated) calls of camera sharing: the account's devices, and the user's
 * camera shares (the e-mails each camera is shared with), read and saved with the user.
 */
class CameraService(networkManager: ApiClientProvider) {

    interface Service {
        @GET("/g/list/devices")
        fun devices(): Single<Array<Device>>

        @GET("/g/user")
        fun cameraShares(): Single<CameraShares>

        @POST("/g/user")
        fun updateCameraShares(@Body cameraShares: CameraShares): Completable
    }

    private val service = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(Service::class.java)

    fun devices(): Single<List<Device>> = service.devices().map { it.toList() }

    fun cameraShares(): Single<CameraShares> = service.cameraShares()

    fun updateCameraShares(cameraShares: CameraShares): Completable = service.updateCameraShares(cameraShares)
}
