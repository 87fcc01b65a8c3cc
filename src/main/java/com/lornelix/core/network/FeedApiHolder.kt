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

    val feedRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://www.vendor.example/feed/")
        .client(okHttpClient)
        .build()
}
