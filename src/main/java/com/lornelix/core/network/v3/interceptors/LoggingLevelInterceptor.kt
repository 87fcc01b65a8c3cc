package com.lornelix.core.network.v3.interceptors

import com.lornelix.core.network.v3.ApiClient
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Invocation

/**
 * Interceptor to set logging level to "None" for requests which use the "ApiFunction" annotation.
 * Other requests are logged with [ApiClient.logLevel].
 */
class LoggingLevelInterceptor(private val logger: HttpLoggingInterceptor) : Interceptor {

    /**
     * Sets the shared logger's level before proceeding, so it must run ahead of that logger.
     * Retrofit tags requests with Invocation, and untagged requests get ApiClient.logLevel.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        chain
            .request()
            .tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(ApiFunction::class.java)
            .let {
                val logLevel = if (it == null) ApiClient.logLevel else HttpLoggingInterceptor.Level.NONE
                logger.level = logLevel
            }

        return chain.proceed(chain.request())
    }
}
