package com.lornelix.core.component.bridge_configurator.view

import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.Configurator
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubbridge.StandInBridge

/**
 * Job: log in to the bridge (a wrong password is refused), read its status, reboot it and reset
 * it to the factory settings, on the configurator the app opens, against the stand-in bridge.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeConfiguratorLoginTest {

    private lateinit var bridge: StandInBridge

    @Before
    fun setUp() {
        bridge = Configurator.startBridge()
    }

    @After
    fun tearDown() = Configurator.stopBridge(bridge)

    @Test
    fun logInReadTheStatusRebootAndResetToFactorySettings() {
        val activity = Configurator.open()

        // A wrong password must leave the login screen in place with the invalid-credentials
        // toast. The correct password is then tried on the same activity.
        Configurator.logIn(activity, password = "not-the-password")
        assertTrue(Configurator.waitForToast(activity.getString(R.string.InvalidCredentials)))
        assertTrue(Configurator.screen(activity) is LoginBridgeConfiguratorFragment)

        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)
        assertEquals("1001a2b3", menu.binding.esnRow.subHeader)
        assertEquals("3.9.2 (boot 1)", menu.binding.versionRow.subHeader)
        assertEquals("SN-1001-A2B3", menu.binding.serialRow.subHeader)
        // The console under the screens logs each exchange with the bridge.
        assertTrue(activity.binding.consoleTextView.text.contains("Handshake Response: Handshake OK"))

        // The version row read "boot 1" before, so one confirmed reboot brings the bridge's boot
        // count to 2.
        AppSession.tap(menu.binding.rebootButton)
        Configurator.dialogButton(R.id.negative_button)
        assertTrue(Configurator.waitForToast(activity.getString(R.string.RebootSuccess)))
        assertEquals(2, bridge.boots())

        // Someone changed the bridge's password earlier; the factory reset brings back the default.
        BridgeManager().request("change_password", BridgeResponse::class.java, mapOf("password" to "changed-1")).blockingGet()
        // A factory reset needs a first confirmation and then a typed word. A lowercase "erase"
        // sends no factory_reset at all; only the exact "ERASE" does.
        AppSession.tap(menu.binding.eraseAllDataButton)
        Configurator.dialogButton(R.id.negative_button)
        Configurator.dialogButton(R.id.positive_button, typed = "erase")
        assertTrue(bridge.commands().none { it.contains("factory_reset") })
        Configurator.dialogButton(R.id.positive_button, typed = "ERASE")
        assertTrue(Configurator.waitForToast(activity.getString(R.string.FactoryResetSuccess)))
        assertEquals(StandInBridge.DEFAULT_PASSWORD, bridge.password())
    }

    @Test
    fun aRebootTheBridgeDoesNotAnswerIsNotReportedAsDone() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)

        // The bridge is stopped before the tap, so the reboot request cannot be answered. The test
        // waits for whatever toast appears, then requires that it is not the success message and
        // that the menu is still shown.
        bridge.stop()
        AppSession.tap(menu.binding.rebootButton)
        Configurator.dialogButton(R.id.negative_button)
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertNotEquals(activity.getString(R.string.RebootSuccess), ShadowToast.getTextOfLatestToast())
        assertTrue(Configurator.screen(activity) is MenuBridgeConfiguratorFragment)
    }

    @Test
    fun anEmptyUsernameSendsNothing() {
        val activity = Configurator.open()

        // An empty username must be stopped inside the app: no command reaches the bridge, not
        // even a handshake.
        Configurator.logIn(activity, user = "")
        // The condition is never true, so this only lets half a second pass, in which any request
        // sent would arrive.
        AppSession.waitFor(500) { false }

        assertTrue(Configurator.screen(activity) is LoginBridgeConfiguratorFragment)
        assertEquals(emptyList<String>(), bridge.commands())
    }
}
