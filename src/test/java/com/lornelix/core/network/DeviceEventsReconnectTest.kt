/*
 * Drives WebSocketManager against DeviceEvents from the test server. The socket address is handed
 * over through the "device.events.url" system property. The app is started and signed in, and a
 * listener collects the ids of changed devices. After the subscription yields an event for
 * cam-front, every server-side connection is closed. The test then waits for cam-front to arrive
 * again within five seconds and disposes the manager.
 */
package com.lornelix.core.network

import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.websocket.WebSocketDeviceResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DeviceEvents

/**
 * The device-events socket: when the server drops it, the app connects again and subscribes its
 * devices again, so their events keep coming.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceEventsReconnectTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() {
        // Cleared so a later test does not pick up this test's DeviceEvents address.
        System.clearProperty("device.events.url")
        AppSession.closeAll()
    }

    @Test
    fun aDroppedSocketIsSubscribedAgain() {
        val events = DeviceEvents.of(AppSession.server.state())
        // Set before AppSession.start, so the address is in place before the app is started.
        System.setProperty("device.events.url", events.url())
        val activity = AppSession.start().get()
        AppSession.signIn("demo@example.com", "demo-password")
        val received = mutableListOf<String>()
        val manager = WebSocketManager(activity, object : WebSocketManager.WebSocketUpdateListener {
            override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
                received += devices.map { it.id }
            }
        }, "acc-demo")
        // The camera's settings (CZTS) come back once its subscription is in.
        assertTrue(AppSession.waitFor {
            // The subscription call sits inside the polled block, so it is repeated on each poll
            // until an event for cam-front has been received.
            manager.resetSubscription(listOf("cam-front"), listOf("status", "event"), listOf("CZTS", "ANNT"))
            "cam-front" in received
        })

        received.clear()
        // 1001 is the WebSocket close code for going away. Every open connection is closed, not
        // just the newest.
        events.connections.forEach { it.close(1001, "Going away") }
        // The list was cleared first, so only an event arriving after the drop can satisfy the
        // wait.
        assertTrue(AppSession.waitFor(5_000) { "cam-front" in received })
        manager.dispose()
    }
}
