/*
 * Checks that SessionManager gives back each value assigned to it: tokens, host, login flag,
 * environment and a cookies object with its map. Assigning null to a property clears it. The
 * singleton is set up in setUp with the Robolectric application context after the fake key store
 * is installed, so every test starts from an initialised manager.
 */
package com.lornelix.core.data_manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.model.Cookie
import com.lornelix.core.model.Cookies
import com.lornelix.core.ui.login.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {

    @Before
    fun setUp() {
        // Runs before SessionManager.init. UnauthorizedInterceptorTest.setUp uses the same order.
        FakeAndroidKeyStore.install()
        SessionManager.init(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun storesAndReadsBackWhatItIsGiven() {
        SessionManager.accessTokenV3 = "access-1"
        SessionManager.refreshTokenV3 = "refresh-1"
        SessionManager.hostV3 = "api.c1.example"
        SessionManager.isLoggedIn = true
        SessionManager.environment = Environment.STAGE
        // Objects go through their JSON form in the encrypted preferences
        SessionManager.cookies = Cookies("key-1", mapOf("auth_key" to Cookie("auth_key", "key-1")))

        assertEquals("access-1", SessionManager.accessTokenV3)
        assertEquals("refresh-1", SessionManager.refreshTokenV3)
        assertEquals("api.c1.example", SessionManager.hostV3)
        assertTrue(SessionManager.isLoggedIn)
        assertEquals(Environment.STAGE, SessionManager.environment)
        // The safe calls turn a missing cookies object into null, so a failure shows as an
        // assertion mismatch rather than an exception.
        assertEquals("key-1", SessionManager.cookies?.authKey)
        // Reads one entry of the stored map. This shows the nested Cookie inside the map survives
        // the round trip, not only the top-level key.
        assertEquals("key-1", SessionManager.cookies?.cookiesMap?.get("auth_key")?.value)

        // Null removes a value
        SessionManager.hostV3 = null
        // Reading null back after the earlier "api.c1.example" shows the old value was dropped,
        // not kept.
        assertNull(SessionManager.hostV3)
    }
}
