package com.lornelix.core.component.bridge_configurator

import android.app.Activity
import android.app.Application
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the configurator rests on: each request's handshake and command line (parameters
 * quoted), the reply's error text deciding success, the bridge's error codes in the user's words,
 * and the address checks of IpAddressValidator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeManagerTest {

    @Test
    fun requestQuotesItsParametersSoAPasswordWithQuotesWorks() {
        // The bridge is started inside the test, so the try/finally below owns its shutdown even
        // when an assertion fails.
        val bridge = Configurator.startBridge()
        try {
            val manager = BridgeManager()
            // The password holds a double quote and a backslash, the two characters a JSON string
            // must escape. The round trip through bridge.password() matches only if request
            // carries them intact inside its quoted parameter.
            val password = "a \"quoted\" pass\\word"
            manager.request("change_password", BridgeResponse::class.java, mapOf("password" to password)).blockingGet()

            assertEquals(password, bridge.password())
            // Validating with the changed password shows the bridge stored exactly what was sent.
            val reply = manager.request("validate_password", BridgeResponse::class.java, mapOf("user" to "admin", "pass" to password))
                .blockingGet()
            assertEquals("OK", reply.status)
            // The command line keeps the map's order, "user" straight after "cmd", with each key
            // and value quoted.
            assertTrue(bridge.commands().last().startsWith("{\"cmd\": \"validate_password\",\"user\": \"admin\""))
        } finally {
            Configurator.stopBridge(bridge)
        }
    }

    @Test
    fun requestRawFailsWithTheBridgesErrorTextAndAcceptsItsOkTexts() {
        val bridge = Configurator.startBridge()
        try {
            val manager = BridgeManager()
            // requestRaw sends the JSON exactly as written. A reply whose error field holds an OK
            // text such as "Settings saved OK." still succeeds and is returned, so a non-empty
            // error field alone is not a failure.
            val saved = manager.requestRaw("""{"cmd": "set_personality", "network": {"wan0": {"method": "auto"}}}""").blockingGet()
            assertEquals("Settings saved OK.", saved.error)

            // "10.1.2" has only three parts, and the bridge refuses it. The failure's message is
            // the bridge's text unchanged; test().await() collects the error instead of throwing
            // it the way blockingGet would.
            val error = manager.requestRaw("""{"cmd": "set_personality", "network": {"wan0": {"method": "manual", "ipaddr": "10.1.2"}}}""")
                .test().await().errors().single()
            assertEquals("Please enter a valid IP address", error.message)
        } finally {
            Configurator.stopBridge(bridge)
        }
    }

    @Test
    fun localizeErrorShowsKnownCodesInTheUsersWordsAndOthersAsTheyCame() {
        // localizeError reads string resources, and a set-up bare Activity is enough of a Context
        // for that.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(
            activity.getString(R.string.PleaseenteravalidIPaddress),
            BridgeManager.localizeError(activity, "Please enter a valid IP address"),
        )
        // Text that matches no known code comes back exactly as given.
        assertEquals("Something else", BridgeManager.localizeError(activity, "Something else"))
        // Without a context the result is null, even for a text the bridge is known to send.
        assertEquals(null, BridgeManager.localizeError(null, "Please enter a valid netmask"))
    }

    @Test
    fun ipAddressValidatorRefusesMalformedAddressesAndKnowsTheNetworksEdges() {
        assertTrue(IpAddressValidator.isValidNetwork("192.168.4.20", "255.255.255.0"))
        assertFalse(IpAddressValidator.isValidNetwork("192.168.4", "255.255.255.0"))
        assertFalse(IpAddressValidator.isValidNetwork("192.168.4.300", "255.255.255.0"))
        assertFalse(IpAddressValidator.isValidNetwork("192.168.4.20", "255.0.255.0"))

        assertTrue(IpAddressValidator.isNetworkAddress("192.168.4.0", "255.255.255.0"))
        assertTrue(IpAddressValidator.isBroadcastAddress("192.168.4.255", "255.255.255.0"))
        assertFalse(IpAddressValidator.isBroadcastAddress("192.168.4.20", "255.255.255.0"))
        assertTrue(IpAddressValidator.isGatewayInSubnet("192.168.4.20", "192.168.4.1", "255.255.255.0"))
        assertFalse(IpAddressValidator.isGatewayInSubnet("192.168.4.20", "192.168.5.1", "255.255.255.0"))
    }
}
