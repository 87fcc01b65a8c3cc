/*
 * Builds, once at class load, a shared OkHttp client builder that callers read through the static
 * field or INSTANCE. The static block adds host, cookie, error-handling and shared interceptors,
 * sets one-minute connect, read and write timeouts, then adds a logging interceptor at BASIC
 * level.
 */
package com.lornelix.core.network;

import java.util.concurrent.TimeUnit;

import com.lornelix.core.network.v3.interceptors.ApiHostInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * this object is used to hold the shared okHttpClientBuilder with the common
 * interceptors and timeouts
 */
public final class OkHttpClientHolder {

    @NotNull
    public static final OkHttpClientHolder INSTANCE = new OkHttpClientHolder();

    @NotNull
    public static final OkHttpClient.Builder clientBuilder;

    @NotNull
    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC;

    @NotNull
    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    static {

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        httpLoggingInterceptor.setLevel(LOG_LEVEL);

        // Application interceptors run in the order added, so ApiHostInterceptor sees each request
        // first and the logger, added after the timeouts, sees it last.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ApiHostInterceptor())
                .addInterceptor(new SetCookiesInterceptor())
                .addInterceptor(new ErrorHandlerInterceptor())
                .addInterceptor(InterceptorHolder.interceptor);

        // OkHttp builder methods return the same builder, so clientBuilder and builder are one
        // object.
        clientBuilder = builder
                .connectTimeout(NetworkTimeouts.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(NetworkTimeouts.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(NetworkTimeouts.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(httpLoggingInterceptor);
    }
}
