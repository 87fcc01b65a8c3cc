/*
 * Before each test the demo account is signed in. TwoWayAudioModel is then built from a camera
 * feed that has a WebRTC URL, using the URI, device id, session auth key and the feed's two-way
 * audio type. Clients are recorded before they start, so teardown can stop them all and wait until
 * no device is talking. The tests cover a connected session that reports a host ICE candidate and
 * ends as Stopped. They also cover a busy device and a bad key that are reported as different
 * failures, and a socket dropped while connecting that is reported as a network failure.
 */
package com.lornelix.twowayaudio

import audiomodel.ClientState
import audiomodel.ErrorInfo
import audiomodel.ErrorKind
import audiomodel.TwoWayAudioModel
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.use_case.api.feeds.GetFeedsUseCase
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Signaling
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import kotlin.concurrent.thread

/**
 * Two-way audio through a camera's speaker, from the camera's WebRTC feed as the history
 * browser reads it, through the signalling stand-in; then the signalling errors (a busy device, a
 * refused session) and how the client reports them.
 */
@RunWith(RobolectricTestRunner::class)
class TwoWayAudioClientTest {

    private val clients = mutableListOf<TwoWayAudioClient>()

    @Before
    fun setUp() {
        AppSession.loggedOut()
        AppSession.signIn("demo@example.com", "demo-password")
    }

    @After
    fun tearDown() {
        // Stopping every client and then waiting for an empty talking list keeps one test's
        // session from leaving cam-lobby busy, or the device list non-empty, for the next test.
        clients.forEach { it.stopAndReset() }
        AppSession.waitFor { signaling.talkingDevices().isEmpty() }
        ApiClient.okHttpClient.dispatcher.cancelAll()
    }

    /** The model the history browser builds from the camera's feed that carries a WebRTC URL. */
    private fun model(deviceId: String, authKey: String = SessionManager.cookies!!.authKey!!): TwoWayAudioModel {
        val feeds = runBlocking { GetFeedsUseCase()(deviceIds = listOf(deviceId), include = listOf(Feed.Include.WEB_RTC)) }
        val feed = (feeds as UseCaseResult.Success).data.results.first { it.deviceId == deviceId && it.webRtcUrl != null }
        // A feed with no media type or no two-way audio type throws at the !!, so a test that
        // lacks audio support fails during setup.
        return TwoWayAudioModel(URI(feed.webRtcUrl!!), deviceId, authKey, feed.mediaType!!.twoWayAudioType!!)
    }

    private fun start(model: TwoWayAudioModel): TwoWayAudioClient =
        TwoWayAudioClient(model, RuntimeEnvironment.getApplication()).also {
            // The client is listed before start, so it is still stopped if start throws.
            clients += it
            it.start()
        }

    /**
     * The getter runs on every read, so each check sees the server's current state.
     */
    private val signaling get() = Signaling.of(AppSession.server.state())

    @Test
    fun talksThroughTheCameraSpeakerUntilStopped() {
        val client = start(model("cam-front"))

        assertTrue(AppSession.waitFor { client.state.value == ClientState.Connected })
        assertEquals(listOf("cam-front"), signaling.talkingDevices())
        // The test waits until the server has received a host-type ICE candidate from the client,
        // not just a connected state.
        assertTrue(AppSession.waitFor { signaling.candidatesOf("cam-front").any { it.contains("typ host") } })

        client.stopAndReset()
        // Stopped is asserted at once, while the server side is awaited on the next line.
        assertEquals(ClientState.Error(ErrorInfo.Stopped), client.state.value)
        assertTrue(AppSession.waitFor { signaling.talkingDevices().isEmpty() })
    }

    @Test
    fun aBusyDeviceAndARefusedSessionAreReportedApart() {
        val first = start(model("cam-lobby"))
        assertTrue(AppSession.waitFor { first.state.value == ClientState.Connected })

        val second = start(model("cam-lobby"))
        assertTrue(AppSession.waitFor { second.state.value == ClientState.Error(ErrorInfo.Failed(ErrorKind.DeviceBusy)) })
        // The busy refusal must not disturb the client that holds the device.
        assertEquals(ClientState.Connected, first.state.value)

        // A key the service never issued: the session is refused, which the client reports as a network failure.
        val stranger = start(model("cam-front", authKey = "not-a-session"))
        assertTrue(AppSession.waitFor { stranger.state.value == ClientState.Error(ErrorInfo.Failed(ErrorKind.Network)) })
        // Only cam-lobby is left: the refused cam-front session registered nothing, and the busy
        // second client added no entry.
        assertEquals(listOf("cam-lobby"), signaling.talkingDevices())
    }

    @Test
    fun aServerThatDropsTheSocketWhileConnectingIsReportedAsANetworkFailure() {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Unlike a silent server, this one accepts a single connection and closes it at once,
        // while the client is still connecting.
        thread(isDaemon = true) { server.use { it.accept().close() } }

        // The copy keeps the real device, key and audio type and changes only the server URI, so
        // the socket drop is the only fault.
        val client = start(model("cam-front").copy(serverUri = URI("ws://127.0.0.1:${server.localPort}/")))
        assertTrue("${client.state.value}", AppSession.waitFor(5_000) { client.state.value == ClientState.Error(ErrorInfo.Failed(ErrorKind.Network)) })
    }
}
