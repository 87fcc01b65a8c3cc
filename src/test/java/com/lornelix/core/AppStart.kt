package com.lornelix.core

import android.app.Activity
import android.view.View
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StandInServer

/**
 * The README's start command (`mvn -B test -Pstart`): starts the stand-in server, points the app's
 * environment at it, runs AppCoordinator and MainActivity in Robolectric and prints what the screen
 * shows at each step.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("environment.url", server.baseUrl())
            println("stand-in server at ${server.baseUrl()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        show("app started", activity)

        // Logs in with the demo account, as the login screen's demo footer does.
        activity.findViewById<View>(R.id.demo_text_holder)?.let {
            it.performClick()
            settle(200)
            show("after the demo login", activity)
        }
    }
}
