package com.lornelix.core.network

import com.lornelix.core.network.v3.interceptors.UnauthorizedInterceptor
import okhttp3.Interceptor

/**
 * The 401 handling of the shared legacy client (OkHttpClientHolder): refreshes the session and
 * repeats the request, or logs out.
 */
object InterceptorHolder {
    @JvmField
    val interceptor: Interceptor = UnauthorizedInterceptor()
}
