/*
 * Sends a user's notify period to the server as a JSON body posted to the user endpoint. The
 * Retrofit service is created once per instance from the provider's client. Each notifyAccess call
 * returns the Completable of that post.
 */
package api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The notify period of a user (when alerts are sent), saved through the older user call.
 */
class NotifyApi(networkManager: ApiClientProvider) {

    interface Service {
        @POST("/g/user")
        fun updateUser(@Body body: JsonObject): Completable
    }

    private val service = networkManager.getOrCreateRetrofit(OkHttpClientHolder.clientBuilder.build())
        .create(Service::class.java)

    fun notifyAccess(userId: String, notifyPeriod: Array<String>): Completable {
        val body = JsonObject()
        body.addProperty("id", userId)
        // Entries keep their array order, and an empty array is sent as an empty JSON list.
        body.add("notify_period", JsonArray().apply { notifyPeriod.forEach { add(it) } })
        return service.updateUser(body)
    }
}
