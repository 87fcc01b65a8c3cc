/*
 * Turns failing HTTP responses into a thrown VMSError after reporting them to Firebase analytics
 * and the debug log. intercept first asks shouldHandle whether the URL is exempt, then runs the
 * request. It passes on any status below 400, and also 401. Every other status goes through
 * toVMSError, which maps the status code to an error kind and a general message.
 */
package com.lornelix.core.network

import android.util.Log
import com.lornelix.core.model.VMSError
import com.lornelix.core.model.VMSErrorCode
import com.lornelix.core.util.FirebaseEventsUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that turns HTTP error responses (except 401) into a thrown [VMSError].
 */
internal class ErrorHandlerInterceptor : Interceptor {

    companion object {
        const val TAG = "ErrorHandlerInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!shouldHandle(chain)) {
            return chain.proceed(chain.request())
        }

        // Get http response
        val response: Response = chain.proceed(chain.request())

        // If response was correct just return it
        if (response.code < 400 || response.code == 401) {
            // For example, a 302 or a 401 reaches the caller untouched, while a 404 or a 500 ends
            // in a thrown error.
            return response
        }

        // If response is incorrect log error and throw VMSError
        return toVMSError(response)
            .also {

                // Set Firebase analytics log
                val firebaseLog = FirebaseEventsUtil
                // The event text joins the code, method, URL and both messages into one line.
                val errorMessage = "${it.code} - ${it.method} ${it.url} - ${it.detailedMessage} ${it.generalMessage}"
                firebaseLog.logEvent(FirebaseEventsUtil.EventType.ERROR_HTTP_RESPONSE, errorMessage)

                // Log error message
                Log.d(TAG, it.toString())
            }.let { throw it }
    }

    /**
     * Returns VMSError with details from the http response
     */
    internal fun toVMSError(response: Response): VMSError {
        val code = response.code
        val message = response.message
        // Reading the body consumes its stream. The response is never returned after this point,
        // and only the fallback branch passes the text on.
        val errorMessage = response.body?.string() ?: ""
        val url = response.request.url.toString()
        val method = response.request.method

        // A status that matches none of the three known codes falls to the last branch. That
        // branch still uses the internal server error kind, but labels the error unknown and adds
        // the body text.
        return when (code) {
            VMSErrorCode.UnauthorizedErrorCode().code -> VMSError(
                VMSErrorCode.UnauthorizedErrorCode(),
                "subcode",
                "Invalid credentials",
                message,
                method,
                url,
            )

            VMSErrorCode.ForbiddenErrorCode().code -> VMSError(
                VMSErrorCode.ForbiddenErrorCode(),
                "subcode",
                "Forbidden access",
                message,
                method,
                url,
            )

            VMSErrorCode.InternalServerErrorCode().code -> VMSError(
                VMSErrorCode.InternalServerErrorCode(),
                "subcode",
                "Error from the server",
                message,
                method,
                url,
            )

            else -> VMSError(
                VMSErrorCode.InternalServerErrorCode(),
                "subcode",
                "Unknown error",
                message,
                method,
                url,
                errorMessage,
            )
        }
    }

    private fun shouldHandle(chain: Interceptor.Chain): Boolean {
        // Video asset requests are passed through without error handling.
        if (chain.request().url.toString().contains("/Asset.Video")) {
            // The check is a substring match on the whole URL, so a query string containing
            // /Asset.Video also skips error handling.
            return false
        }

        return true
    }
}
