package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lornelix.core.component.preview.EenMixPreview
import com.lornelix.core.model.bridge.Features
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.AnalyticsInfo
import com.lornelix.core.model.device.Camera
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.use_case.api.analytics.GetAnalyticsCountingUseCase
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DeviceEvents

/**
 * The counts a tile's people-counting overlay shows: today's crossings of
 * the camera's counting line (the line its analytics features name), in and out; another line counts
 * nothing for it. On the layouts home the line comes with the camera's settings over the
 * device-events socket, and the tile then shows the counts.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsCountingTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() {
        System.clearProperty("device.events.url")
    }

    @Test
    fun theLayoutsHomeTileShowsItsCounts() {
        val state = AppSession.server.state()
        // The demo user has "Show analytics" on in the profile's preview settings.
        state.put("users", state.get("users", "u-demo").apply { add("_json", JsonParser.parseString("""{"een":{"analytics":1}}""")) })
        System.setProperty("device.events.url", DeviceEvents.of(state).url())
        val controller = AppSession.start()
        val activity = controller.get()
        LayoutsScreens.demoHome(activity)

        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        fun tile(id: String): View? = previews(home.requireView()).find { it.findViewById<TextView>(R.id.device_id).text == id }
        fun counts(tile: View?) = tile?.takeIf { it.findViewById<View>(R.id.count).visibility == View.VISIBLE }
            ?.let { t -> listOf(R.id.value_in, R.id.value_out, R.id.value_delta).map { t.findViewById<TextView>(it).text.toString() } }
        assertTrue(AppSession.waitFor { counts(tile("cam-front")) == listOf("3", "1", "2") })
        // Lobby has no counting line: its tile shows no counts.
        assertTrue(tile("cam-lobby") != null && counts(tile("cam-lobby")) == null)
        // The tile opened the camera's preview stream at its feed's address, with the session (the stand-in checks it).
        assertTrue(AppSession.waitFor { state.requests().any { it.startsWith("GET /api/v3.0/media/streams/multipart?deviceId=cam-front") } })
        // The tiles' preview streams end with the screen.
        controller.pause().stop().destroy()
    }

    @Test
    fun countsTodaysCrossingsOfTheCamerasCountingLine() = runBlocking {
        AppSession.signIn("demo@example.com", "demo-password")
        val counting = GetAnalyticsCountingUseCase()

        assertEquals(listOf(AnalyticsCounting(inValue = 3, outValue = 1)), counting.observeAnalyticsCounting(camera("door-line")).toList())
        assertTrue(AppSession.server.state().requests().any {
            it.startsWith("GET /g/analytics/snapshot?device_id=cam-front") && it.contains("namespace=101&in_name=in&out_name=out")
        })
        assertEquals(listOf(AnalyticsCounting()), counting.observeAnalyticsCounting(camera("gate-line")).toList())
    }

    private fun previews(root: View): List<EenMixPreview> = when (root) {
        is EenMixPreview -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { previews(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Front Door as the socket's analytics features describe it, with one counting line. */
    private fun camera(countingLine: String): Camera =
        Gson().fromJson("""{"id":"cam-front","accountId":"acc-demo","name":"Front Door"}""", Camera::class.java).apply {
            analyticsInfo = AnalyticsInfo(features = Gson().fromJson(
                """{"linecross-1":{"ns":101,"lines":{"1":{"id":"$countingLine","line_type":"counting"}}}}""", Features::class.java))
        }
}
