package com.lornelix.core.component.bridge_configurator

import android.app.Activity
import android.app.Application
import com.lornelix.core.component.bridge_configurator.model.Personality
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The bridge protocol and the rules the configurator screens rest on: one handshake per request,
 * the reply's error text deciding success, and the bridge's error codes shown in the user's words.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeManagerTest {

    @Test
    fun request2SendsTheCommandWithItsParametersAndReadsTheReply() {
        FakeBridge { """{"id": "1000abcd", "network": {"wan0": {"method": "auto"}}}""" }.use { bridge ->
            val personality = BridgeManager().request2("get_personality", Personality::class.java, mapOf("arg" to "a\"b"))
                .blockingGet()

            assertEquals("1000abcd", personality.id)
            assertEquals("auto", personality.network?.wan0?.method)
            assertEquals(listOf("""{"cmd": "get_personality","arg": "a\"b"}"""), bridge.commands)
        }
    }

    @Test
    fun requestRawFailsWithTheBridgesErrorTextAndAcceptsItsOkTexts() {
        FakeBridge { command ->
            if (command.contains("reboot")) """{"error": "Settings saved OK."}"""
            else """{"error": "Please enter a valid IP address"}"""
        }.use {
            val manager = BridgeManager()
            assertEquals(null, manager.requestRaw("""{"cmd": "reboot"}""").blockingGet().status)

            val error = manager.requestRaw("""{"cmd": "set_personality"}""").test().await().errors().single()
            assertEquals("Please enter a valid IP address", error.message)
        }
    }

    @Test
    fun requestRawFailsWhenTheReplyIsNoJson() {
        FakeBridge { "not json" }.use {
            val error = BridgeManager().requestRaw("""{"cmd": "reboot"}""").test().await().errors().single()
            assertTrue(error.message!!.contains("Couldn't deserialize"))
        }
    }

    @Test
    fun localizeErrorShowsKnownCodesInTheUsersWordsAndOthersAsTheyCame() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(
            activity.getString(R.string.PleaseenteravalidIPaddress),
            BridgeManager.localizeError(activity, "Please enter a valid IP address"),
        )
        assertEquals("Something else", BridgeManager.localizeError(activity, "Something else"))
        assertEquals(null, BridgeManager.localizeError(null, "Please enter a valid netmask"))
    }
}
