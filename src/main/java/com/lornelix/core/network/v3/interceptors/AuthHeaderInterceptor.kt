package com.lornelix.core.network.v3.interceptors

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.isOAuth2Request
import com.lornelix.core.network.v3.isV30Request
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds a V3 bearer auth header to V3 requests that are not OAuth2 requests.
 */
class AuthHeaderInterceptor : Interceptor {

    /**
     * The token is read on every request, so a refreshed token applies to the next request without
     * rebuilding the client.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (shouldAddAuthHeader(chain)) {
            // header() replaces any authorization header already on the request.
            val request = chain.request()
                .newBuilder()
                .header("authorization", "Bearer ${SessionManager.accessTokenV3}")
                .build()
            chain.proceed(request)
        } else {
            chain.proceed(chain.request())
        }
    }

    /**
     * Condition which checks that the interceptor should add an Authorization header with a V3 bearer token.
     */
    private fun shouldAddAuthHeader(chain: Interceptor.Chain) = chain.isV30Request() && !chain.isOAuth2Request()
}
