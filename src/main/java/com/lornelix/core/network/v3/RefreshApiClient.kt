package com.lornelix.core.network.v3

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.SetCookiesInterceptor
import com.lornelix.core.network.v3.interceptors.ApiHostInterceptor
import com.lornelix.core.network.v3.interceptors.AuthHeaderInterceptor
import com.lornelix.core.network.v3.interceptors.ErrorReportingInterceptor
import converters.ConverterFactories
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Retrofit client with the host, cookie, auth header, error reporting and logging interceptors.
 */
object RefreshApiClient {

    private const val TIMEOUT_SECONDS = 60L
    private const val REFRESH_TAG = "RefreshV3"

    /**
     * Built once, on first access to this object. The base URL is read from
     * SessionManager.environment at that moment, so a later environment change does not reach this
     * client.
     */
    val retrofit: Retrofit = run {
        // Interceptors run in the order added. The host is rewritten before cookies and the auth
        // header are set, and the logger added last sees the final request.
        val okHttp = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            // Rewrites the request host for V3 and OAuth2 requests
            .addInterceptor(ApiHostInterceptor())
            .addInterceptor(SetCookiesInterceptor())
            // Adds the V3 bearer token header
            .addInterceptor(AuthHeaderInterceptor())
            // Reports client error responses to Firebase Crashlytics
            .addInterceptor(ErrorReportingInterceptor(REFRESH_TAG))
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BODY logs full headers and bodies, so the authorization header is redacted
                    // to keep the bearer token out of the log.
                    level = HttpLoggingInterceptor.Level.BODY
                    redactHeader("authorization")
                },
            )
            .build()

        Retrofit.Builder()
            .baseUrl(SessionManager.environment.baseUrl)
            .addConverterFactory(ConverterFactories.create())
            .client(okHttp).build()
    }
}
