package com.lornelix.core.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

internal object FeedApiHolder {

    /**
     * Only the write timeout is raised to one minute; connect and read keep the OkHttp defaults.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .writeTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * The feed's address; the system property "feed.url" points it elsewhere (for example a
     * server on this machine).
     */
    val feedRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("feed.url") ?: "https://www.vendor.example/feed/")
        .client(okHttpClient)
        .build()
}
