/*
 * Builds one shared OkHttpClient and Retrofit instance when this object first initializes. Each
 * request passes through the interceptors in the order they are added, and each response comes
 * back in reverse order. Retrofit combines that client with the converters and an RxJava2 call
 * adapter that subscribes on the io scheduler. buildRetrofit makes variants that start from this
 * same setup.
 */
package com.lornelix.core.network.v3

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.SetCookiesInterceptor
import com.lornelix.core.network.v3.interceptors.ApiHostInterceptor
import com.lornelix.core.network.v3.interceptors.ApiPrefixHostInterceptor
import com.lornelix.core.network.v3.interceptors.AuthHeaderInterceptor
import com.lornelix.core.network.v3.interceptors.ErrorResponseInterceptor
import com.lornelix.core.network.v3.interceptors.LoggingLevelInterceptor
import com.lornelix.core.network.v3.interceptors.UnauthorizedInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import converters.ConverterFactoryProvider
import converters.DateTimeTypeAdapter
import java.util.concurrent.TimeUnit
import retrofit2.converter.gson.GsonConverterFactory
import mock.MockInterceptorProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers

object ApiClient {

    val logLevel = HttpLoggingInterceptor.Level.BASIC

    /**
     * This one instance is passed to LoggingLevelInterceptor and also added at the end of the
     * chain.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // set your desired log level
        level = logLevel
    }

    /**
     * Order matters here: the host interceptors run before cookies, auth and the mock interceptor.
     * The logging interceptor runs last, so it sees the request as the earlier interceptors left
     * it. Each timeout is 60000 ms, which is 60 seconds.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ApiHostInterceptor())
        .addInterceptor(ApiPrefixHostInterceptor())
        .addInterceptor(SetCookiesInterceptor())
        .addInterceptor(AuthHeaderInterceptor())
        .addInterceptor(UnauthorizedInterceptor())
        .addInterceptor(ErrorResponseInterceptor())
        .addInterceptor(MockInterceptorProvider.mockInterceptor)
        .addInterceptor(
            LoggingLevelInterceptor(
                logger = loggingInterceptor,
            )
        )
        .connectTimeout(60000, TimeUnit.MILLISECONDS)
        .readTimeout(60000, TimeUnit.MILLISECONDS)
        .writeTimeout(60000, TimeUnit.MILLISECONDS)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Only Joda DateTime values go through DateTimeTypeAdapter; all other types use Gson's default
     * handling.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
        .create()

    /**
     * The base URL is read from SessionManager once, when this object initializes. Retrofit asks
     * converter factories in order, so the plain-text one takes String bodies before the
     * Gson-backed one handles the other types.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(SessionManager.environment.baseUrl)
        .addConverterFactory(ConverterFactoryProvider.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .client(okHttpClient)
        .build()

    /**
     * buildClient gets a builder copied from okHttpClient, so it keeps the interceptors and
     * timeouts and can add more. The shared client and retrofit are left unchanged, and the new
     * Retrofit keeps their base URL, converters and call adapter.
     */
    fun buildRetrofit(
        buildClient: (OkHttpClient.Builder) -> OkHttpClient.Builder,
    ) = retrofit.newBuilder()
        .client(
            buildClient.invoke(okHttpClient.newBuilder())
                .build()
        )
        .build()

}
