package com.lornelix.core.util.notifications

import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import retrofit2.Response

/**
 * Handles notification related API/network requests and data transition from it
 */
class NotificationRepository(networkManager: ApiClientProvider) {
    /** Network client instance */
    private val retrofit = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())

    /** Network client instance */
    private val service = retrofit.create(PushTokenApi::class.java)

    /** Fetches image URL for a camera based on timestamp */
    fun fetchCameraUrl(cameraID: String, timestamp: String) =
        PushTokenApi.DefaultImpls.`getPrevImage$default`(service, cameraID, timestamp, null, null, null, 28, null).request().url.toString()

    /** Sends the token request with the arguments in reversed order */
    suspend fun deleteToken(id: String, token: String): Response<Void>? {
        // The return type is nullable, so callers must handle a null response as well as a failed
        // one.
        return service.unregisterFcmToken(token, id, "android")
    }

    /** Requests registration of the device on backend with expected params */
    fun registerDevice(token: String, language: String, version: String) =
        PushTokenApi.DefaultImpls.`registerFcmToken$default`(service, token, language, version, null, 8, null)
}
