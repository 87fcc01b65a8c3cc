package mock

import okhttp3.Interceptor

/**
 * Slot for canned responses in development builds. No endpoint is mocked in this build, so every
 * request goes on to the network unchanged.
 */
object MockInterceptorProvider {
    val mockInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
}
