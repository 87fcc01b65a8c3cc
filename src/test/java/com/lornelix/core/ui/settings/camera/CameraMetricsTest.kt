package com.lornelix.core.ui.settings.camera

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.camera.view.metrics.CameraMetricsFragment
import com.lornelix.core.ui.settings.camera.view.metrics.CameraMetricsViewModel
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.roundToInt

/**
 * A camera's metrics, opened from its settings' Metrics row (camera_settings_nav_graph),
 * charted from the stand-in's samples of cam-front (3, 50 and 300 hours old).
 */
@RunWith(RobolectricTestRunner::class)
class CameraMetricsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun metricsRowChartsTheCamerasSamplesByTypeAndPeriod() {
        val activity = openCameraSettings("cam-front", "Front Door")
        val home = screen(activity).requireView()
        // The row's click is bound once the camera is read.
        assertTrue(AppSession.waitFor(8_000) { texts(home).contains("America/Los_Angeles") })
        val metricsRow = home.findViewById<View>(R.id.metrics)
        assertTrue(metricsRow.isShown)
        AppSession.clickText(metricsRow, "Metrics")
        val view = resumed<CameraMetricsFragment>(activity)
        val chart = view.findViewById<BarChart>(R.id.chart)
        assertTrue(AppSession.waitFor { chart.data != null })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /g/metric/camera?id=cam-front") })
        assertEquals("Metrics", view.findViewById<EenToolbar>(R.id.toolbar).headerText)
        // Bandwidth (Mbit/s) of the last day: only the sample 3 hours old.
        assertEquals(listOf(3), bars(chart))
        AppSession.clickText(view, "30 days")
        assertEquals(listOf(1, 2, 3), bars(chart))
        AppSession.clickText(view, "Storage")
        assertEquals(listOf(1024, 1536, 2048), bars(chart))
        AppSession.clickText(view, "Storage change")
        AppSession.clickText(view, "7 days")
        assertEquals(listOf(100, 350), bars(chart))

        // A camera that is none of the account's: the request fails, and the error is what the screen shows.
        val viewModel = CameraMetricsViewModel()
        viewModel.getCameraMetrics("cam-not-ours")
        assertTrue(AppSession.waitFor { viewModel.metrics.value is Result.Error })
    }

    private fun bars(chart: BarChart) = chart.data!!.dataSets.single().entries.map { it.y.roundToInt() }

}
