/*
 * Checks each response after it returns. A 500 is logged by its path, and any 4xx other than 401
 * is parsed as VMSErrorV3, which is thrown instead of returned when it has a general message.
 */
package com.lornelix.core.network.v3.interceptors

import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.util.FirebaseEventsUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports 500 responses to Firebase events and, for 4xx responses other than 401, throws the
 * parsed [VMSErrorV3] when it carries a general message.
 */
class ErrorResponseInterceptor() : Interceptor {

    val gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 500) {
            FirebaseEventsUtil.logServerError(response.request.url.encodedPath)
        }

        if (response.code in 400..499 && response.code != 401) {
            throwIfApiError(response)
        }

        return response
    }

    private fun throwIfApiError(response: Response) {
        // peekBody copies the body without consuming it, so the caller can still read the original
        // response when nothing is thrown.
        val responseBody = response.peekBody(Long.MAX_VALUE).string()
        val parsedException = try {
            gson.fromJson(responseBody, VMSErrorV3::class.java)
        } catch (e: JsonParseException) {
            null
        }

        if (parsedException?.generalMessage != null) {
            // The response is closed before throwing because no caller will receive it to close
            // it.
            response.close()
            throw parsedException
        }
    }
}
