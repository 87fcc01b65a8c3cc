package com.lornelix.core.ui.layouts_tags_new

import com.google.gson.Gson
import com.lornelix.core.model.bridge.Features
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.AnalyticsInfo
import com.lornelix.core.model.device.Camera
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.use_case.api.analytics.GetAnalyticsCountingUseCase
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 7 of the layouts area, the counts a tile's people-counting overlay shows: today's crossings of
 * the camera's counting line (the line its analytics features name), in and out; another line counts
 * nothing for it.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsCountingTest {
    @Before
    fun setUp() = AppSession.loggedOut()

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

    /** Front Door as the socket's analytics features describe it, with one counting line. */
    private fun camera(countingLine: String): Camera =
        Gson().fromJson("""{"id":"cam-front","accountId":"acc-demo","name":"Front Door"}""", Camera::class.java).apply {
            analyticsInfo = AnalyticsInfo(features = Gson().fromJson(
                """{"linecross-1":{"ns":101,"lines":{"1":{"id":"$countingLine","line_type":"counting"}}}}""", Features::class.java))
        }
}
