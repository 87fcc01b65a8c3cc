package com.lornelix.core.network.v3.interceptors

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.isAuthorizationTokenRequest
import com.lornelix.core.network.v3.isOAuth2Request
import com.lornelix.core.network.v3.isOldCookieRequest
import com.lornelix.core.network.v3.isV30Request
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Rewrite host in request for a specific requests.
 *
 * Old cookie, OAuth2 and authorization token requests go to the environment host; other requests go to
 * the V3 session host with ".api" removed.
 */
class ApiHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Rewrites only when a V3 host is set and the request is V3 or OAuth2. All other requests
        // keep their URL.
        return if (shouldRewriteHost(chain)) {
            val newHost =
                if (usesSessionHost(chain)) {
                    SessionManager.environment.host
                } else {
                    // Removes every ".api" occurrence, for example "c1.api.host" becomes
                    // "c1.host".
                    SessionManager.hostV3?.replace(".api", "")
                }
            val request = chain.request()
            val request_builder = request.url.newBuilder()
            // hostV3 is read again after the check, and the environment host may be null. A null
            // host throws IllegalStateException instead of sending the request.
            val new_url = request_builder.host(checkNotNull(newHost) { "Host cannot be null" }).build()
            // Only the host changes. Scheme, path, query, headers and body are kept.
            chain.proceed(request.newBuilder().url(new_url).build())
        } else {
            chain.proceed(chain.request())
        }
    }

    private fun usesSessionHost(chain: Interceptor.Chain): Boolean {
        // These requests use the environment host even when a V3 session host is set.
        return chain.isOldCookieRequest() || chain.isOAuth2Request() || chain.isAuthorizationTokenRequest()
    }

    /**
     * Function that selects if we should rewrite the host or not. It returns "true" only when a V3 session host
     * is set and it's a V3 or OAuth2 request.
     */
    private fun shouldRewriteHost(chain: Interceptor.Chain): Boolean {
        return SessionManager.hostV3 != null &&
            (
                chain.isV30Request() ||
                    chain.isOAuth2Request()
                )
    }
}
