package com.lornelix.core

import android.app.Activity
import android.view.View
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubbridge.StandInBridge
import stubserver.DeviceEvents
import stubserver.StandInServer

/**
 * The README's start command (`mvn -B test -Pstart`): starts the stand-in server (one, shared with
 * TestAppCoordinator), points the app's environment at it, runs AppCoordinator and MainActivity in
 * Robolectric, prints the server's address and what the screen shows at each step.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    companion object {
        /** Lets the main looper and the app's background work (IO dispatchers, OkHttp) run. */
        fun settle(rounds: Int = 40) = repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }

        fun show(step: String, activity: Activity) {
            println("=== $step: ${activity.javaClass.simpleName}")
            AppSession.visibleTexts(activity.window.decorView).forEach { println("  | $it") }
        }
    }

    @Test
    fun start() {
        // The one stand-in of the run, in the test's sandbox: the one TestAppCoordinator pointed the app at.
        val server: StandInServer = AppSession.server
        println("stand-in server at ${server.baseUrl()}")
        // The device-events socket goes to the stand-in's, not the service's host.
        System.setProperty("device.events.url", DeviceEvents.of(server.state()).url())
        // The history browser timeline's span images, drawn by the stand-in too.
        System.setProperty("pngspan.url", server.baseUrl() + "pngspan/span.png")
        // A bridge on this machine for the app's local configurator (its periodic check finds it).
        val bridge = StandInBridge.start().pointAppHere()
        println("stand-in bridge at ${bridge.host()}:${bridge.port()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        show("app started", activity)

        // Logs in with the demo account, as the login screen's demo footer does.
        activity.findViewById<View>(R.id.demo_text_holder)?.let {
            AppSession.tap(it)
            settle(200)
            show("after the demo login", activity)
        }
        println("requests served by ${server.baseUrl()}: ${server.state().requests().size}")
    }
}
