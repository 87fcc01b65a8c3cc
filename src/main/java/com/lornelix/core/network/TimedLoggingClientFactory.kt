/*
 * Prepares an OkHttpClient builder whose connect, read and write timeouts all use the given number
 * of milliseconds and which logs at BASIC level.
 */
package com.lornelix.core.network

import com.lornelix.core.util.CoreHolder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class TimedLoggingClientFactory(timeout: Long) {

    val clientBuilder: OkHttpClient.Builder

    companion object {

        private val LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC

        internal fun getLogLevel(): HttpLoggingInterceptor.Level {
            return LOG_LEVEL
        }
    }

    init {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(getLogLevel())

        // Reusing the core client's dispatcher makes these calls share its thread pool and request
        // limits. The core network manager's httpClient must already exist, or the !! throws.
        clientBuilder = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .dispatcher(CoreHolder.getInstance().networkManager.httpClient!!.dispatcher)
            .addInterceptor(logging)
    }
}
