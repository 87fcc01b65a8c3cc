package com.lornelix.core.util.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.camera.state.CameraListItem
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.deeplink.EENDeepLink
import com.lornelix.core.ui.login.AppSession
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * A push message handed to the service registered for
 * MESSAGING_EVENT the way the messaging host hands it (a RECEIVE intent on a worker thread), and a
 * new token (NEW_TOKEN intent) registered on the stand-in. Then the rules of the message's keys.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager get() = context.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() = AppSession.loggedOut()

    /** The service the manifest registers for messaging events, created as the host creates it. */
    private fun registeredService(): MyFirebaseMessagingService {
        val found = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0
        ).single().serviceInfo
        assertEquals(MyFirebaseMessagingService::class.java.name, found.name)
        return Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    }

    /** Hands [intent] to the service on a worker thread, as the host does, and waits for it. */
    private fun deliver(service: MyFirebaseMessagingService, intent: Intent) {
        val worker = thread { service.handleIntent(intent) }
        assertTrue(AppSession.waitFor(30_000) { !worker.isAlive })
    }

    private fun message(vararg data: Pair<String, String>) =
        Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (k, v) -> putExtra(k, v) } }

    private fun posted(): List<Notification> = shadowOf(manager).allNotifications

    private fun shown(body: String) = posted().single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == body }

    @Test
    fun aPushAlertShowsTheSnapshotAndItsTapOpensTheCameraHistory() {
        val controller = AppSession.start()
        val activity = controller.get()
        AppSession.logInDemo(activity)
        SessionManager.fcmToken = "fcm-token-of-this-device"

        deliver(registeredService(), message(
            "esn" to "cam-front", "timestamp" to "20240302081500.000",
            "title" to "Front Door", "body" to "Motion at Front Door",
        ))

        assertTrue(AppSession.server.state().requests().any {
            it.startsWith("GET /asset/prev/image.jpeg?id=cam-front&timestamp=20240302081500.000&asset_class=pre&quality=high")
        })
        val notification = posted().single()
        assertEquals("channel_01", notification.channelId)
        assertEquals("CamWatch", manager.getNotificationChannel("channel_01").name)
        assertEquals("Front Door", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Motion at Front Door", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull("the snapshot", notification.extras.get(Notification.EXTRA_PICTURE))

        // The tap: MainActivity with the camera-history link, which the app's deep-link check takes
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("een://videoportal.example/#/camera_history/cam-front/20240302081500.000", tap.dataString)
        val event = EENDeepLink.create(tap.data)?.navigationEvent as CameraListItem.CameraItem
        assertEquals("cam-front", event.cameraId)
        assertEquals("20240302081500.000", event.timestamp)

        controller.newIntent(tap)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, opened.component?.className)
        assertEquals("cam-front", opened.getStringExtra("cameraId"))
    }

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUser() {
        AppSession.start()
        AppSession.signIn("demo@example.com", "demo-password")

        deliver(registeredService(), Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "new-device-token"))

        assertEquals("new-device-token", SessionManager.fcmToken)
        assertTrue(AppSession.waitFor { AppSession.server.state().pushTokens().containsKey("new-device-token") })
        val registration = AppSession.server.state().pushTokens().getValue("new-device-token")
        assertEquals("android", registration.get("platform").asString)
        assertEquals("9.8.0", registration.get("version").asString)
        assertEquals("u-demo", registration.get("userId").asString)
    }

    @Test
    fun theLinkComesFromTheTopLevelKeysElseFromTheEventAndNeedsBoth() {
        AppSession.start()
        AppSession.signIn("demo@example.com", "demo-password")
        val service = registeredService()

        // Before any token is stored, messages are dropped
        deliver(service, message("esn" to "cam-front", "timestamp" to "1", "body" to "dropped"))
        assertTrue(posted().isEmpty())
        SessionManager.fcmToken = "fcm-token-of-this-device"

        // No body: nothing is shown and no snapshot is fetched
        deliver(service, message("esn" to "cam-front", "timestamp" to "2"))
        assertTrue(posted().isEmpty())
        assertFalse(AppSession.server.state().requests().any { it.contains("asset/prev") })

        // The event's values fill the missing top-level keys; a top-level key wins
        deliver(service, message(
            "esn" to "cam-lobby", "body" to "From both",
            "event" to """{"esn":"cam-front","timestamp":"20240302094000.000"}""",
        ))
        assertEquals(Uri.parse("een://videoportal.example/#/camera_history/cam-lobby/20240302094000.000"),
            shadowOf(shown("From both").contentIntent).savedIntent.data)
        manager.cancelAll()

        // Without a timestamp anywhere (and a malformed event) the tap opens the app with no link,
        // no snapshot is asked for and the title falls back to the app's name
        val before = AppSession.server.state().requests().count { it.contains("asset/prev") }
        deliver(service, message("esn" to "cam-front", "event" to "not json", "body" to "No time"))
        val last = shown("No time")
        assertNull(shadowOf(last.contentIntent).savedIntent.data)
        assertEquals("Video Cloud", last.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(before, AppSession.server.state().requests().count { it.contains("asset/prev") })
    }
}
