/*
 * Prepares an OkHttpClient builder with one-minute timeouts and the interceptors that the API
 * calls share. It is left unbuilt so callers can add to it first.
 */
package com.lornelix.core.network

import com.lornelix.core.network.v3.interceptors.ApiHostInterceptor
import com.lornelix.core.network.v3.interceptors.ErrorReportingInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class LoggingClientFactory {

    val clientBuilder: OkHttpClient.Builder

    companion object {

        private val LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC

        const val REFRESH_TAG = "Refresh"

        internal fun getLogLevel(): HttpLoggingInterceptor.Level {
            return LOG_LEVEL
        }
    }

    init {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(getLogLevel())

        // Interceptors run in the order they are added: host, cookies, error reporting, then
        // logging. Logging therefore sees the request after the earlier interceptors have changed
        // it, and any interceptors a caller adds run after logging.
        clientBuilder = OkHttpClient.Builder()
            .addInterceptor(ApiHostInterceptor())
            .addInterceptor(SetCookiesInterceptor())
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .addInterceptor(ErrorReportingInterceptor(REFRESH_TAG))
            .addInterceptor(logging)
    }
}
