/*
 * Copies the session's cookies onto each outgoing request before it proceeds.
 */
package com.lornelix.core.network

import com.lornelix.core.data_manager.SessionManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SetCookiesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest: Request.Builder = chain.request().newBuilder()

        // Adds one Cookie header per map entry, holding that value's text; with no cookies the
        // request goes out unchanged.
        SessionManager.cookies?.cookiesMap?.entries?.forEach { entry ->
            newRequest.addHeader(COOKIE_HEADER, entry.value.toString())
        }

        return chain.proceed(newRequest.build())
    }

    companion object {
        const val COOKIE_HEADER = "Cookie"
    }
}
