/*
 * Passes each request on unchanged, then records a non-fatal exception in Crashlytics when the
 * response code qualifies; the response is returned either way.
 */
package com.lornelix.core.network.v3.interceptors

import com.lornelix.core.network.v3.isClientErrorExcludingUnauthorized
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports client error responses (except 401) to Firebase Crashlytics, tagged with [tag].
 */
internal class ErrorReportingInterceptor(val tag: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // The recorded exception carries only the tag, URL and status code, and the body is not
        // read here.
        if (response.isClientErrorExcludingUnauthorized()) {
            Firebase.crashlytics.recordException(
                IllegalStateException("Exception for $tag - ${response.request.url} - ${response.code}"),
            )
        }
        return response
    }

}
