/*
 * Builds a Retrofit client for the session's server and reuses it for as long as the same
 * OkHttpClient is passed in. Its Gson converter parses layouts, devices, metrics, dewarp, motion
 * and PTZ models through their custom deserializers, and RxJava2 calls subscribe on the io
 * scheduler. getOrCreateRetrofit is the entry point; createRetrofit records the client that its
 * cache check compares against. The auth key and cookie string are read from the session state.
 */
package com.lornelix.core.network

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import com.lornelix.core.websocket.DewarpComposites
import com.lornelix.core.model.camera.dewarp.DewarpCompositesDeserializer
import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.core.model.camera.dewarp.DewarpConfigDeserializer
import com.lornelix.core.model.camera.motion.MotionRegions
import com.lornelix.core.model.camera.motion.MotionRegionsDeserializer
import com.lornelix.core.model.camera.ptz.PtzStations
import com.lornelix.core.model.camera.ptz.PtzStationsDeserializer
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.DeviceDeserializer
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.model.layout.LayoutDeserializer
import com.lornelix.core.model.metric.BridgeMetricsDeserializer
import com.lornelix.core.model.metric.BridgeMetricsResponse
import com.lornelix.core.model.metric.CameraMetricsDeserializer
import com.lornelix.core.model.metric.CameraMetricsResponse
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The httpClient given here is only a starting value: the first getOrCreateRetrofit call still
 * builds a Retrofit, because retrofit starts as null.
 */
class ApiClientProvider(
    baseUrl: String,
    var httpClient: OkHttpClient? = null,
) {

    /**
     * An address set for the current environment (a server on this machine, see Environment)
     * takes the place of the given one, so the legacy calls reach the same server as the v3 ones.
     */
    val baseUrl: String = SessionManager.environment.overrideUrl ?: baseUrl

    /**
     * Cached instance, replaced whenever getOrCreateRetrofit receives a client other than the
     * stored one.
     */
    var retrofit: Retrofit? = null

    private fun createRetrofit(httpClient: OkHttpClient): Retrofit {
        // Stored before building, so the next call with this same client finds a match and reuses
        // the result.
        this.httpClient = httpClient
        val gson = GsonBuilder()
            .registerTypeAdapter(Layout::class.java, LayoutDeserializer())
            .registerTypeAdapter(Device::class.java, DeviceDeserializer())
            .registerTypeAdapter(CameraMetricsResponse::class.java, CameraMetricsDeserializer())
            .registerTypeAdapter(DewarpConfig::class.java, DewarpConfigDeserializer())
            .registerTypeAdapter(DewarpComposites::class.java, DewarpCompositesDeserializer())
            .registerTypeAdapter(BridgeMetricsResponse::class.java, BridgeMetricsDeserializer())
            .registerTypeAdapter(MotionRegions::class.java, MotionRegionsDeserializer())
            .registerTypeAdapter(PtzStations::class.java, PtzStationsDeserializer())
            .create()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
            .client(httpClient)
            .build()
    }

    /**
     * @return String of the current auth key
     *
     */
    internal fun getAuthKey(): String {
        // Gives an empty string when the session holds no cookies, so callers get a value rather
        // than null.
        return SessionManager.cookies?.authKey ?: ""
    }

    /**
     * @return String of the current cookies string.
     *
     */
    internal fun getSimplifiedCookiesString(): String {
        return Cookies.getSimplifiedCookiesString()
    }

    /**
     * Example: two calls with client A build only once; a later call with client B builds a new
     * Retrofit and replaces A's.
     */
    fun getOrCreateRetrofit(httpClient: OkHttpClient): Retrofit = retrofit?.takeIf { this.httpClient == httpClient }
        ?: createRetrofit(httpClient).also { retrofit = it }
}
