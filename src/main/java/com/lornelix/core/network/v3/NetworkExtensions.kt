package com.lornelix.core.network.v3

import com.lornelix.core.model.VMSErrorV3
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response

const val DEFAULT_RETRY_COUNT = 3

/**
 * Execute function asynchronously and retry if response is not successful
 */
fun <T> CoroutineScope.executeAsyncWithRetry(
    revoke: suspend () -> Response<T>,
): Deferred<Unit> = async {
    // After every attempt has failed, the exception is printed and swallowed, so the Deferred
    // still completes normally.
    try {
        executeSuspendWithRetry(call = revoke)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

suspend fun <T> executeBlockingWithRetry(
    call: suspend () -> Response<T>,
) {
    // Same as the async variant: failures after all attempts are printed, never rethrown.
    try {
        executeSuspendWithRetry(call = call)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Execute function and retry if response is not successful
 */
suspend fun <T> executeSuspendWithRetry(
    retryCount: Int = DEFAULT_RETRY_COUNT,
    call: suspend () -> Response<T>,
) {
    // With the default retryCount of 3, the call runs at most 4 times (one try plus 3 retries),
    // one second apart; the last exception is rethrown.
    var attempt: Int = 0
    while (true) {
        try {
            // A thrown exception or an unsuccessful Response leads to another attempt; once the
            // attempts are used up, an unsuccessful Response ends the loop without throwing.
            val response = call.invoke()
            if (response.isSuccessful || attempt++ >= retryCount) {
                return
            }
        } catch (e: Exception) {
            if (attempt++ >= retryCount) {
                throw e
            }
        }
        delay(1000)
    }
}

/**
 * Execute function and return body of response
 * If response is not successful retry (at most "retryCount" times)
 * And if all retries fail return null
 */
@Throws(IOException::class, InterruptedException::class)
fun <T> executeWithRetry(
    retryCount: Int = DEFAULT_RETRY_COUNT,
    onError: (Response<*>) -> Unit = {},
    call: () -> Call<T>,
) = run {
    // Makes at most retryCount calls; the waits after failures grow 0, 100, 200 ms, including one
    // after the final failure. retryCount <= 0 makes no call and yields null.
    var attempt = 0L
    while (attempt < retryCount) {
        // An IOException from execute() propagates at once and is not retried.
        val response = call().execute()
        if (response.isSuccessful) {
            return@run response.body()
        }

        onError(response)
        Thread.sleep(100 * attempt)
        attempt++
    }
    null
}

/**
 * Execute function and return response
 * If response is not successful retry (at most "retryCount" times)
 * And if all retries fail return null
 */
@Throws(IOException::class, InterruptedException::class)
fun <T> getResponseWithRetry(
    retryCount: Int = DEFAULT_RETRY_COUNT,
    onError: (Response<*>) -> Unit = {},
    call: () -> Call<T>,
): Response<T>? {
    // Same loop as executeWithRetry, but the whole successful Response is returned.
    var attempt = 0L
    while (attempt < retryCount) {
        val response = call.invoke().execute()
        if (response.isSuccessful) {
            return response
        }

        onError(response)
        Thread.sleep(100 * attempt)
        attempt++
    }
    return null
}

/**
 * Check if it has an authorization token in the request
 */
fun Interceptor.Chain.isAuthorizationTokenRequest() = request().url.encodedPath.contains("/authorizationTokens")

/**
 * Check if the response is a client level error excluding unauthorized responses
 */
fun okhttp3.Response.isClientErrorExcludingUnauthorized() = code in 400..499 && code != 401

/**
 * Exceptions that are not VMSErrorV3 have a null code, so they never count as non-retryable.
 */
val NON_RETRYABLE_CODES = listOf(
    400,
    401,
)

/**
 * Non-retryable errors are those that are not likely to be caused by a transient error
 */
fun Exception.isNonRetryableError() = (this as? VMSErrorV3)?.code in NON_RETRYABLE_CODES

/**
 * These match a substring anywhere in the encoded path, not a whole path segment.
 */
fun Interceptor.Chain.isOAuth2Request() = request().url.encodedPath.contains("oauth2")
fun Interceptor.Chain.isOldCookieRequest() = request().url.encodedPath.contains("/oldCookie")
fun Interceptor.Chain.isAssetPrevRequest() = request().url.encodedPath.contains("/asset/prev")
fun Interceptor.Chain.isV30Request() = request().url.encodedPath.contains("v3.0")
fun Interceptor.Chain.isVideoSearchRequest() = request().url.encodedPath.contains("/api/v3/videosearch/")
