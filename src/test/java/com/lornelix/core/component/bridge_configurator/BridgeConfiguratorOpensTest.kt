package com.lornelix.core.component.bridge_configurator

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.AppCoordinator
import com.lornelix.core.component.bridge_configurator.view.BridgeConfiguratorActivity
import com.lornelix.core.component.bridge_configurator.view.LoginBridgeConfiguratorFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubbridge.StandInBridge

/**
 * Job: the configurator opens by itself. AppCoordinator's periodic check (first after 10 s, then
 * every 3 s) finds the bridge answering on the local port and, for a logged-in user who is not
 * the demo user, starts BridgeConfiguratorActivity; when the bridge goes away the next check
 * closes it. The demo user gets no configurator.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeConfiguratorOpensTest {

    private lateinit var bridge: StandInBridge

    @Before
    fun setUp() {
        AppSession.loggedOut()
        bridge = Configurator.startBridge()
    }

    @After
    fun tearDown() = Configurator.stopBridge(bridge)

    @Test
    fun aBridgeOnTheLocalPortOpensTheConfiguratorAndClosesItWhenItGoes() {
        val app = ApplicationProvider.getApplicationContext<AppCoordinator>()
        val main = AppSession.start().get()
        assertTrue(AppSession.logIn(main, "alex.morgan@example.com", "office-pass-1"))

        var started: Intent? = null
        assertTrue(AppSession.waitFor(25_000) {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == BridgeConfiguratorActivity::class.java.name }
                ?.let { started = it }
            started != null
        })
        assertTrue(bridge.checks() > 0)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        val configurator = Configurator.build(started).get()
        assertEquals(app.getString(R.string.BridgeConnected), ShadowToast.getTextOfLatestToast())
        assertTrue(Configurator.screen(configurator) is LoginBridgeConfiguratorFragment)

        bridge.stop()
        assertTrue(AppSession.waitFor(10_000) { configurator.isFinishing })
        assertEquals(app.getString(R.string.BridgeDisconnected), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDemoUserGetsNoConfigurator() {
        val app = ApplicationProvider.getApplicationContext<AppCoordinator>()
        val started = System.currentTimeMillis()
        AppSession.logInDemo(AppSession.start().get())

        // The app's first two checks (10 s and 13 s after its start) find the bridge.
        AppSession.waitFor(20_000) { System.currentTimeMillis() - started > 14_000 }
        assertTrue(bridge.checks() > 0)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }
            .none { it.component?.className == BridgeConfiguratorActivity::class.java.name })
    }
}
