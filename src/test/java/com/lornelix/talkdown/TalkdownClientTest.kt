/*
 * Each test signs a demo account in, reads a camera's WebRTC feed for its signalling URL and
 * builds a TalkdownClient from that URL and the session's auth key. Every client goes into a list
 * that teardown disconnects, and teardown then waits for the signalling server to list no talking
 * devices. The tests check the Idle status after connecting and the Disconnected error after
 * disconnecting. They also check the busy reason when a second client asks for a speaker that is
 * already held, and the Generic signalling error when a bare socket closes without answering.
 */
package com.lornelix.talkdown

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.use_case.api.feeds.GetFeedsUseCase
import com.lornelix.core.util.UseCaseResult
import com.lornelix.talkdown.model.ErrorReason
import com.lornelix.talkdown.model.TalkdownError
import com.lornelix.talkdown.model.TalkdownModel
import com.lornelix.talkdown.model.TalkdownStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.Signaling
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

/**
 * The package's client connects to a speaker's signalling address through
 * DefaultSignalingService and its peer service, reports its status, and disconnects; a speaker
 * another session holds ends the session with the busy reason.
 */
@RunWith(RobolectricTestRunner::class)
class TalkdownClientTest {

    /**
     * Every client is added here, including the one built by hand in the socket test, so tearDown
     * disconnects it even when an assertion has already failed.
     */
    private val clients = mutableListOf<TalkdownClient>()

    @Before
    fun setUp() {
        AppSession.loggedOut()
        AppSession.signIn("demo@example.com", "demo-password")
    }

    @After
    fun tearDown() {
        clients.forEach { it.disconnect() }
        // Later tests assert the exact list of talking devices and expect cam-lobby to be free, so
        // a session left from this test would break them.
        AppSession.waitFor { signaling.talkingDevices().isEmpty() }
        ApiClient.okHttpClient.dispatcher.cancelAll()
    }

    /** The speaker's signalling address, from the camera's WebRTC feed. */
    private fun connect(deviceId: String): TalkdownClient {
        // The use case is a suspend call, so runBlocking waits for the feed lookup, narrowed to
        // this device and to feeds that include WebRTC.
        val feeds = runBlocking { GetFeedsUseCase()(deviceIds = listOf(deviceId), include = listOf(Feed.Include.WEB_RTC)) }
        // A failed lookup fails the cast, and a device with no WebRTC feed makes first throw, so
        // setup fails loudly instead of leaving a vague status; a URL with port 9000 and path
        // /talk gives port 9000 and path /talk, while a URL without a port gives -1.
        val url = URI((feeds as UseCaseResult.Success).data.results.first { it.deviceId == deviceId && it.webRtcUrl != null }.webRtcUrl!!)
        val model = TalkdownModel(url.host, url.port, url.path, SessionManager.cookies!!.authKey!!)
        return TalkdownClient(model, RuntimeEnvironment.getApplication()).also {
            // The client is listed before connect so that it is still torn down if connect throws.
            clients += it
            it.connect()
        }
    }

    /**
     * A property getter is evaluated on each read, so every use sees the server's current state
     * rather than a snapshot.
     */
    private val signaling get() = Signaling.of(AppSession.server.state())

    @Test
    fun connectsToTheSpeakerAndDisconnects() {
        val client = connect("cam-front")

        assertTrue("${client.status.value}", AppSession.waitFor { client.status.value == TalkdownStatus.Idle })
        assertEquals(listOf("cam-front"), signaling.talkingDevices())

        client.disconnect()
        // The Disconnected error is asserted at once, without waiting, while the server dropping
        // the device is only awaited on the next line.
        assertEquals(TalkdownStatus.Error(TalkdownError.Disconnected), client.status.value)
        assertTrue(AppSession.waitFor { signaling.talkingDevices().isEmpty() })
    }

    @Test
    fun aSpeakerInUseEndsTheSessionAsBusy() {
        val first = connect("cam-lobby")
        // The failure message prints the talking devices, to tell a slow connect apart from a
        // device that is already held.
        assertTrue("${first.status.value} ${signaling.talkingDevices()}", AppSession.waitFor { first.status.value == TalkdownStatus.Idle })

        val second = connect("cam-lobby")

        assertTrue("${second.status.value}", AppSession.waitFor { second.status.value == TalkdownStatus.Error(TalkdownError.Signaling(ErrorReason.DeviceBusy)) })
        // The refusal of the second client must leave the holder's session untouched.
        assertEquals(TalkdownStatus.Idle, first.status.value)
    }

    @Test
    fun aServerThatDropsTheSocketBeforeAuthorizingEndsTheSession() {
        // Port 0 takes a free port, with a backlog of one on loopback only.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val drop = CountDownLatch(1)
        // The daemon thread holds the one accepted socket open without writing to it until the
        // latch opens, and then closes both the socket and the server.
        thread(isDaemon = true) { server.use { it.accept().use { drop.await() } } }
        val client = TalkdownClient(TalkdownModel("127.0.0.1", server.localPort, "/", "key"), RuntimeEnvironment.getApplication())
        clients += client
        client.connect()

        ShadowLooper.idleMainLooper()
        // After the main looper has run everything queued, a socket that is open but silent has
        // not moved the status.
        assertEquals(TalkdownStatus.Initial, client.status.value)
        drop.countDown()
        // The timeout is given explicitly here, because the close has to travel through a real
        // socket.
        assertTrue("${client.status.value}", AppSession.waitFor(5_000) { client.status.value == TalkdownStatus.Error(TalkdownError.Signaling(ErrorReason.Generic)) })
    }
}
