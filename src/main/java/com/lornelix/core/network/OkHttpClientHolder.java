package com.lornelix.core.network;

import java.util.concurrent.TimeUnit;

import com.lornelix.core.network.v3.interceptors.ApiHostInterceptor;

import network.InterceptorHolder;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kz.d_2;

/**
 * this object is used to hold the shared okHttpClientBuilder with the common
 * interceptors and timeouts
 */
public final class OkHttpClientHolder {

    @d_2
    public static final OkHttpClientHolder INSTANCE = new OkHttpClientHolder();

    /**
     * Built once in the static block, and getClientBuilder returns this same object. Any change
     * made through it is seen by every later caller.
     */
    @d_2
    public static final OkHttpClient.Builder clientBuilder;

    /**
     * Read in the static block when the logging interceptor is set up.
     */
    @d_2
    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC;

    @d_2
    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    static {

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);

        httpLoggingInterceptor.e(LOG_LEVEL);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .c(new ApiHostInterceptor())
                .c(new SetCookiesInterceptor())
                .c(new ErrorHandlerInterceptor())
                .c(InterceptorHolder.interceptor);

        // All three calls use the same 60 s value from NetworkTimeouts.
        clientBuilder = builder
                .k(NetworkTimeouts.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .R0(NetworkTimeouts.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .j0(NetworkTimeouts.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .c(httpLoggingInterceptor);
    }
}
