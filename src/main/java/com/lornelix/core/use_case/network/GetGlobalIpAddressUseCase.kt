/*
 * Looks up the device's public IP address by reading the whole response body from a lookup
 * service, then caches the result for later calls. The request runs on the injected dispatcher and
 * goes through Firebase Performance instrumentation.
 */
package com.lornelix.core.use_case.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.net.URLConnection
import java.util.Scanner

class GetGlobalIpAddressUseCase @JvmOverloads constructor(
    private val globalIpAddressCache: GlobalIpAddressCache = GlobalIpAddressCache,
    // The lookup service; the system property "global.ip.url" points it elsewhere (the stand-in server in tests).
    private val url: URL = URL(System.getProperty("global.ip.url") ?: "https://api.ipify.org"),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        private const val USER_AGENT = "Mozilla/5.0"
    }

    suspend fun fetchGlobalIpAddress(): String? {
        return withContext(dispatcher) {
            // A non-null cached value skips the network; a null cache, including after a failed
            // lookup, triggers a new attempt.
            globalIpAddressCache.cachedIpAddress?.let {
                return@withContext globalIpAddressCache.cachedIpAddress
            }

            var res: String? = null
            try {
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                connection.setRequestProperty("User-Agent", USER_AGENT)
                val `in` = connection.inputStream
                `in`.use {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // entire body as one token; an empty body throws and ends up as null.
                    val s = Scanner(`in`, "UTF-8").useDelimiter("\\A")
                    res = s.next()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // On failure res is still null, so null is stored and the next call retries.
            globalIpAddressCache.cachedIpAddress = res
            return@withContext res
        }
    }
}
