/*
 * Strips every "api." from the V3 session host for video search requests before they go on; all
 * other requests pass through with their URL unchanged.
 */
package com.lornelix.core.network.v3.interceptors

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.isOAuth2Request
import com.lornelix.core.network.v3.isVideoSearchRequest
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Removes the "api." prefix from the V3 session host for video search requests that are not OAuth2 requests.
 */
class ApiPrefixHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (needsHostRewrite(chain)) {
            // For example, "api.example.com" becomes "example.com". hostV3 is read again here
            // after the check, so if it has become null in between, checkNotNull throws
            // IllegalStateException.
            val newHost = SessionManager.hostV3?.replace("api.", "")
            val request = chain.request()
            val request_builder = request.url.newBuilder()
            val new_url = request_builder.host(checkNotNull(newHost) { "Host cannot be null" }).build()
            chain.proceed(request.newBuilder().url(new_url).build())
        } else {
            chain.proceed(chain.request())
        }
    }

    /**
     * All three conditions must hold, so an OAuth2 request keeps its host even when it is also a
     * video search request.
     */
    private fun needsHostRewrite(chain: Interceptor.Chain): Boolean {
        return !chain.isOAuth2Request() &&
            SessionManager.hostV3 != null &&
            chain.isVideoSearchRequest()
    }
}
