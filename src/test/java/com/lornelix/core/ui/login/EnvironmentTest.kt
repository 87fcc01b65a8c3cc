/*
 * Checks that the TEST environment takes its address from the environment.test.url system
 * property. A loopback HttpServer records each request path and answers 200 with a cookie. The
 * test points the property at it and reads baseUrl and host back from SessionManager.environment.
 * It then calls LoginApi through a Retrofit client built on that base URL. It runs under a plain
 * Application and installs the fake key store before SessionManager.init.
 */
package com.lornelix.core.ui.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.api.login.LoginApi
import com.lornelix.core.data_manager.FakeAndroidKeyStore
import com.lornelix.core.data_manager.SessionManager
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentTest {

    private lateinit var server: HttpServer
    /**
     * Written by the server's handler threads and read by the test thread.
     */
    private val paths = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        SessionManager.init(ApplicationProvider.getApplicationContext())
        // Port 0 lets the system pick a free port, read back later through server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            paths += exchange.requestURI.path
            exchange.responseHeaders.add("Set-Cookie", "auth_key=k; Path=/")
            // A response length of -1 sends headers only, with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Cleared so the override does not reach other tests in this JVM.
        System.clearProperty("environment.test.url")
    }

    @Test
    fun overridePointsTheStoredEnvironmentAtTheGivenAddress() {
        val address = "http://127.0.0.1:${server.address.port}"
        System.setProperty("environment.test.url", address)
        SessionManager.environment = Environment.TEST

        val environment = SessionManager.environment
        assertEquals("$address/", environment.baseUrl)
        assertEquals("127.0.0.1", environment.host)

        // A client built the way ApiClient builds it reaches the server on this machine
        val api = Retrofit.Builder()
            .baseUrl(environment.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LoginApi::class.java)
        val response = api.getOldCookie().execute()

        assertEquals(200, response.code())
        // One request was made, and its path is resolved against the base URL's root.
        assertEquals(listOf("/api/v3.0/oldCookie"), paths)
        // The other environments keep their own address
        assertEquals(false, Environment.PRODUCTION.baseUrl.startsWith(address))
    }
}
