/*
 * Rebuilds an outgoing OkHttp request with a caller-supplied bearer token and the session's stored
 * cookies, then continues the interceptor chain with it.
 */
package com.lornelix.core.use_case.network

import com.lornelix.core.data_manager.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

class ProceedChainWithFreshAuthUseCase @JvmOverloads constructor(
    private val sessionManager: SessionManager = SessionManager
) {

    companion object {
        private const val COOKIE_HEADER = "Cookie"
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val BEARER_PREFIX = "Bearer"
    }

    fun proceed(chain: Interceptor.Chain, token: String): Response {
        val originalRequest = chain.request()

        // Removing first leaves exactly one Authorization header, because addHeader appends rather
        // than replaces.
        val newRequestBuilder = originalRequest.newBuilder()
            .removeHeader(AUTHORIZATION_HEADER)
            .addHeader(AUTHORIZATION_HEADER, "$BEARER_PREFIX $token")

        with(sessionManager.cookies) {
            // Each cookie value becomes its own Cookie header; a null cookie holder or map adds
            // none.
            this?.cookiesMap?.forEach {
                newRequestBuilder.addHeader(COOKIE_HEADER, it.value.toString())
            }
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
