package api

import com.lornelix.core.model.metric.CameraMetricsResponse
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Fetches a camera's metrics (the "core" series, read by CameraMetricsDeserializer); the reply is
 * delivered on the main thread.
 */
class MetricsAPIClient(networkManager: ApiClientProvider) {

    private val api = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(MetricsApi::class.java)

    fun getCameraMetrics(cameraId: String): Single<CameraMetricsResponse> =
        api.getCameraMetrics(cameraId).observeOn(AndroidSchedulers.mainThread())

    private interface MetricsApi {
        @GET("/g/metric/camera")
        fun getCameraMetrics(@Query("id") id: String): Single<CameraMetricsResponse>
    }
}
