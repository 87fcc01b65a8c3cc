package com.lornelix.player_sdk

import android.app.Activity
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import com.lornelix.player_sdk.functional.PlayerListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import player.view.ViewTouchController
import java.util.concurrent.TimeUnit

/**
 * The player as a library: init with a stream item, play, pause, release, its
 * listener, the auth headers sent with an HTTP stream; then the stream type picked from the URL.
 * Decoding video is the device's part: the stand-in serves no stream, so the load ends in its answer.
 */
@RunWith(RobolectricTestRunner::class)
class EENMediaPlayerTest {

    /** A caller that wants the first load error at once rather than retried. */
    private val noRetry = object : DefaultLoadErrorHandlingPolicy() {
        override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo) = C.TIME_UNSET
    }

    private lateinit var player: EENMediaPlayer

    @Before
    fun setUp() {
        AppSession.loggedOut()
        AppSession.signIn("demo@example.com", "demo-password")
        player = EENMediaPlayer(AppSession.start().get())
    }

    @After
    fun tearDown() {
        player.release()
        ApiClient.okHttpClient.dispatcher.cancelAll()
    }

    /** Lets the player's own threads run: its playback loop ticks on the (paused) clock. */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return condition()
    }

    @Test
    fun playsAnHlsStreamWithTheAuthHeadersAndReportsItsError() {
        val errors = mutableListOf<PlaybackException>()
        player.setPlayerStateListener(object : PlayerListener {
            override fun onPlayerError(error: PlaybackException) {
                errors += error
            }
        })
        val url = AppSession.server.baseUrl() + "api/v3.0/media/streams/hls/playlist.m3u8?deviceId=cam-front"

        player.init(StreamMediaItem(url, SessionManager.accessTokenV3), noRetry, false)
        player.play()
        assertTrue(player.player!!.playWhenReady)

        assertTrue(waitFor { errors.isNotEmpty() })
        // The stand-in took the bearer token (a stream it does not hold, not an unknown caller's 401).
        val cause = errors.first().cause as HttpDataSource.InvalidResponseCodeException
        assertEquals(404, cause.responseCode)
        assertTrue(AppSession.server.state().requests().contains("GET /api/v3.0/media/streams/hls/playlist.m3u8?deviceId=cam-front"))

        player.pause()
        assertFalse(player.player!!.playWhenReady)
    }

    @Test
    fun aPausedPlayerStaysPausedWhenItsViewIsAttachedAgain() {
        val root = (player.context as Activity).findViewById<ViewGroup>(android.R.id.content)
        val cm = player.context.getSystemService(ConnectivityManager::class.java)
        /** Attaches the view; the system then reports the network that is up, as on every registration. */
        fun attach() {
            root.addView(player)
            shadowOf(cm).networkCallbacks.filter { it.javaClass.name.startsWith(EENMediaPlayer::class.java.name) }
                .forEach { it.onAvailable(cm.activeNetwork!!) }
            ShadowLooper.idleMainLooper()
        }
        attach()
        player.init(StreamMediaItem(AppSession.server.baseUrl() + "clip.mp4", "tok"), noRetry, false)
        player.play()
        player.pause()
        root.removeView(player)
        attach()
        assertFalse(player.player!!.playWhenReady)
    }

    @Test
    fun theStreamTypeComesFromTheUrl() {
        fun playedUri(url: String): String {
            player.init(StreamMediaItem(url, "tok"), noRetry, false)
            return player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().also { player.release() }
        }
        val http = AppSession.server.baseUrl()
        // RTSP carries the token in the URL; RTSPS is played as RTSP over TLS; HTTP streams get it as headers.
        assertEquals("rtsp://cam.example/live?ch=1&access_token=tok", playedUri("rtsp://cam.example/live?ch=1"))
        assertEquals("rtsp://cam.example/live?ch=1&access_token=tok", playedUri("rtsps://cam.example/live?ch=1"))
        assertEquals("${http}hls/main.m3u8?id=1", playedUri("${http}hls/main.m3u8?id=1"))
        assertEquals("${http}clip.mp4", playedUri("${http}clip.mp4"))

        val refused = runCatching { StreamMediaItem("${http}clip.webm") }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
    }

    @Test
    fun aDragWithTheFingerLeftAfterAPinchTurnsTheView() {
        val moves = mutableListOf<Pair<Float, Float>>()
        var zooms = 0
        val view = View(player.context).apply { layout(0, 0, 800, 800) }
        val touch = ViewTouchController(player.context, object : ViewTouchController.OnUpdateListener {
            override fun onRotate(region: Int, distance: Pair<Float, Float>) { moves += distance }
            override fun onZoom(region: Int, fov: Float) { zooms++ }
        })
        val start = SystemClock.uptimeMillis()
        fun event(action: Int, vararg xs: Float): MotionEvent {
            val props = Array(xs.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; y = 400f; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        // Two fingers spread apart (a zoom), the second lifts, and the first drags on by 100 of 800 px.
        touch.onTouch(view, event(MotionEvent.ACTION_DOWN, 100f))
        touch.onTouch(view, event(MotionEvent.ACTION_POINTER_DOWN or second, 100f, 700f))
        touch.onTouch(view, event(MotionEvent.ACTION_MOVE, 50f, 750f))
        touch.onTouch(view, event(MotionEvent.ACTION_POINTER_UP or second, 50f, 750f))
        touch.onTouch(view, event(MotionEvent.ACTION_MOVE, 150f))
        touch.onTouch(view, event(MotionEvent.ACTION_UP, 150f))
        assertTrue(zooms > 0)
        assertEquals(listOf(Pair(0.125f, 0f)), moves)
    }
}
