package com.lornelix.core.ui.settings.bridge

import android.view.ViewGroup
import com.github.mikephil.charting.charts.BarChart
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricsViewModel
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bridge settings' Bandwidth row opens the bridge's metrics of the last seven days from the stand-in,
 * averaged by the period tab picked; a bridge of no account of the user's is an error.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeMetricsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun loadsTheBridgesMetricsAndAveragesThemByPeriod() {
        val (activity, settings) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(settings.requireView()).contains("Online") })
        AppSession.tap(settings.requireView().findViewById<ViewGroup>(R.id.bandwidth).getChildAt(0))
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeMetricsFragment))
        assertTrue(AppSession.waitFor { currentFragment(activity).isResumed })
        val screen = currentFragment(activity).requireView()
        val chart = screen.findViewById<BarChart>(R.id.chart)
        assertTrue(AppSession.waitFor { chart.data != null })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /g/metric/bridge?id=br-demo") })
        // Samples 74, 26, 5 and 2 hours old: four hourly bars of measured bandwidth, one seven-day bar at most two.
        AppSession.clickText(screen, activity.getString(R.string.Measured))
        assertEquals(4, chart.data!!.dataSets.single().entries.size)
        AppSession.clickText(screen, activity.getString(R.string.BridgeMetricsSevenDays))
        assertTrue(chart.data!!.dataSets.single().entries.size <= 2)

        val viewModel = BridgeMetricsViewModel()
        viewModel.fetchBridgeMetrics("br-not-ours", 0)
        assertTrue(AppSession.waitFor { viewModel.bridgeMetricsLiveData.value is Result.Error })
    }
}
