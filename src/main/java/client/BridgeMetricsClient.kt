package client

import com.lornelix.core.model.metric.BridgeMetricsResponse
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Fetches a bridge's metrics (the "core" and "bandwidth" series) from the start timestamp on; the
 * reply is delivered on the main thread.
 */
class BridgeMetricsClient(networkManager: ApiClientProvider) {

    private val api = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(BridgeMetricsApi::class.java)

    fun getBridgeMetrics(id: String, startTimestamp: String): Single<BridgeMetricsResponse> =
        api.getBridgeMetrics(id, startTimestamp).observeOn(AndroidSchedulers.mainThread())

    private interface BridgeMetricsApi {
        @GET("/g/metric/bridge")
        fun getBridgeMetrics(
            @Query("id") id: String,
            @Query("start_timestamp") startTimestamp: String,
        ): Single<BridgeMetricsResponse>
    }
}
