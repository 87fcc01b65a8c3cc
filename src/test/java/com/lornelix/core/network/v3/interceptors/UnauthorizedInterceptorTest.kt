/*
 * Runs the AuthHeaderInterceptor and UnauthorizedInterceptor in an OkHttpClient against a local
 * HttpServer standing in for the v3 API and the token endpoint. The cameras path answers 200 only
 * to the bearer token "fresh-token" and 401 otherwise. The token path issues that token only for
 * the refresh token "good-refresh". setUp initialises SessionManager and Firebase and binds Room's
 * invalidation service for the logout path. It also builds RefreshTokenRepositoryV3 on a Retrofit
 * pointed at the server, then stores an expired access token with the logged-in flag. Each test
 * sets a refresh token, makes one call and checks the response, the token request count and
 * SessionManager's values.
 */
package com.lornelix.core.network.v3.interceptors

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lornelix.core.api.UserAccountApi
import com.lornelix.core.api.login.LoginApi
import com.lornelix.core.api.login.RefreshTokenRepositoryV3
import com.lornelix.core.data_manager.FakeAndroidKeyStore
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.use_case.api.accounts.GetAccountCapabilitiesUseCase
import com.lornelix.core.use_case.api.accounts.UpdateSessionAccountUseCase
import com.lornelix.core.use_case.api.users.GetSessionUserUseCase
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A v3 request answered 401 is repeated with a refreshed token; when the refresh token is refused
 * the session is logged out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnauthorizedInterceptorTest {

    private lateinit var server: HttpServer
    private lateinit var client: OkHttpClient
    private lateinit var baseUrl: String
    /**
     * Incremented on the server's handler thread and read on the test thread, hence an atomic
     * counter.
     */
    private val tokenRequests = AtomicInteger()
    /**
     * A single worker runs the OkHttp call, so the test thread stays free to idle the main looper
     * in call().
     */
    private val executor = Executors.newSingleThreadExecutor()

    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        FakeAndroidKeyStore.install()
        SessionManager.init(context)
        // FirebaseCrashlytics.getInstance below needs a default FirebaseApp. The check skips
        // initialising when one is already registered in this process.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // Logging out clears the database, whose Room instance binds this service as on a device
        val invalidation = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        // Robolectric then hands this service's binder to any bindService call for that component,
        // so Room's binding gets a live invalidation service.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, MultiInstanceInvalidationService::class.java),
            invalidation.onBind(Intent(context, MultiInstanceInvalidationService::class.java)),
        )

        // Port 0 lets the system choose a free port, read back into baseUrl after start. A backlog
        // of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/v3.0/cameras") { exchange ->
            if (exchange.requestHeaders.getFirst("Authorization") == "Bearer fresh-token") {
                exchange.respond(200, """{"results":[]}""")
            } else {
                exchange.respond(401, """{"code":401}""")
            }
        }
        server.createContext("/oauth2/token") { exchange ->
            tokenRequests.incrementAndGet()
            val form = exchange.requestBody.readBytes().decodeToString()
            // The refresh request is a form body. Both the grant type and the exact refresh token
            // must appear, otherwise the answer is 400 invalid_grant, which
            // refusedRefreshTokenLogsOut depends on.
            if ("grant_type=refresh_token" in form && "refresh_token=good-refresh" in form) {
                exchange.respond(200, """{"access_token":"fresh-token","refresh_token":"next-refresh"}""")
            } else {
                exchange.respond(400, """{"error":"invalid_grant"}""")
            }
        }
        // The only handler that sets an auth_key cookie. The success test finds "cookie-1" in
        // SessionManager afterwards, so this path is reached during the refresh.
        server.createContext("/api/v3.0/oldCookie") { exchange ->
            exchange.responseHeaders.add("Set-Cookie", "auth_key=cookie-1; Path=/")
            exchange.respond(200, "")
        }
        // The user and account reloads after a refresh are best effort
        server.createContext("/") { exchange -> exchange.respond(404, "{}") }
        // Started only after every context is registered. HttpServer routes each request to the
        // longest matching context path, so "/" gets only paths the other contexts don't cover.
        server.start()
        // The trailing slash lets call() append paths written without a leading slash.
        baseUrl = "http://127.0.0.1:${server.address.port}/"

        // One Retrofit backs the login API, the use cases and the account API, so the refresh and
        // all follow-up reloads reach this server.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val repository = RefreshTokenRepositoryV3(
            loginApi = retrofit.create(LoginApi::class.java),
            vmsRetrofitClient = retrofit,
            getSessionUser = GetSessionUserUseCase(retrofit),
            updateSessionAccount = UpdateSessionAccountUseCase(retrofit),
            getAccountCapabilities = GetAccountCapabilitiesUseCase(retrofit),
            accountApi = retrofit.create(UserAccountApi::class.java),
            sessionManager = SessionManager,
        )
        // OkHttp runs application interceptors in the order added, so AuthHeaderInterceptor
        // handles each request before UnauthorizedInterceptor does.
        client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor())
            .addInterceptor(
                UnauthorizedInterceptor(
                    repository = repository,
                    sessionManager = SessionManager,
                    crashlytics = FirebaseCrashlytics.getInstance(),
                )
            )
            .build()

        // The server accepts only "fresh-token", so the first cameras request in each test is
        // answered 401.
        SessionManager.isLoggedIn = true
        SessionManager.accessTokenV3 = "expired-token"
    }

    @After
    fun tearDown() {
        server.stop(0)
        executor.shutdownNow()
    }

    @Test
    fun refreshesTheTokenOnA401AndRepeatsTheRequest() {
        SessionManager.refreshTokenV3 = "good-refresh"

        val response = call("api/v3.0/cameras")

        assertEquals(200, response.code)
        assertEquals("""{"results":[]}""", response.body?.string())
        // One token request shows the refresh ran once and the repeated request carried the new
        // token.
        assertEquals(1, tokenRequests.get())
        assertEquals("fresh-token", SessionManager.accessTokenV3)
        // The rotated refresh token from the token response replaced "good-refresh".
        assertEquals("next-refresh", SessionManager.refreshTokenV3)
        assertEquals("cookie-1", SessionManager.cookies?.cookiesMap?.get("auth_key")?.value)
    }

    @Test
    fun refusedRefreshTokenLogsOut() {
        SessionManager.refreshTokenV3 = "revoked-refresh"

        val response = call("api/v3.0/cameras")

        // The 400 from the token path does not surface. The caller still gets the original 401.
        assertEquals(401, response.code)
        // The 401 comes back readable
        assertEquals("""{"code":401}""", response.body?.string())
        // Still a single token request: the refused refresh is not tried again.
        assertEquals(1, tokenRequests.get())
        assertFalse(SessionManager.isLoggedIn)
        // Both tokens are cleared along with the logged-in flag.
        assertNull(SessionManager.accessTokenV3)
        assertNull(SessionManager.refreshTokenV3)
    }

    /**
     * OkHttp runs the interceptors on the calling thread, and the logout step switches to the main
     * thread, so the call runs on a worker while the main looper is kept going.
     */
    private fun call(path: String): Response {
        val future: Future<Response> = executor.submit(Callable {
            client.newCall(Request.Builder().url(baseUrl + path).build()).execute()
        })
        // Polls until the worker's call completes. Each pass runs the tasks queued on the main
        // looper so far, and the 5 ms sleep keeps the loop from spinning.
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The future is done here, so get returns at once or rethrows the call's exception.
        return future.get()
    }

    private fun HttpExchange.respond(code: Int, body: String) {
        val bytes = body.toByteArray()
        // A length of -1 tells HttpServer no body follows, as for the cookie path's empty answer;
        // 0 would mean a chunked body. Otherwise the exact byte count is sent.
        sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        // use closes the response body stream after writing.
        if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) }
        // Closing the exchange finishes it even when no body stream was opened.
        close()
    }
}
