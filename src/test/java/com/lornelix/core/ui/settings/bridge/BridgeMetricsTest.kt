package com.lornelix.core.ui.settings.bridge

import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricsFragment
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricsViewModel
import com.lornelix.core.util.Result3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 2, as far as it is in the build: the bridge metrics screen's view model loads the demo bridge's
 * metrics of the last seven days from the stand-in (the app logged in) and averages them by period;
 * a bridge of no account of the user's is an error. (The screen's route, the bridge settings home
 * screen, is still left out.)
 */
@RunWith(RobolectricTestRunner::class)
class BridgeMetricsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun loadsTheBridgesMetricsAndAveragesThemByPeriod() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "demo@example.com", "demo-password"))
        val viewModel = BridgeMetricsViewModel()
        viewModel.fetchBridgeMetrics("br-demo", 0)
        assertTrue(AppSession.waitFor { viewModel.bridgeMetricsLiveData.value is Result3.Success })
        val (start, metrics) = (viewModel.bridgeMetricsLiveData.value as Result3.Success<Pair<String, ChartMetrics>>).data
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /g/metric/bridge?id=br-demo") })
        assertEquals(4, metrics.bandwidthRealtime.size)
        assertEquals(4, metrics.measuredBandwidth.size)
        // Samples 74, 26, 5 and 2 hours old: four hourly bars, one seven-day bar at most two.
        assertEquals(4, viewModel.averageMetricsByPeriod(metrics.storageUsed, start, BridgeMetricsFragment.ChartPeriodStep.OneHour).size)
        assertTrue(viewModel.averageMetricsByPeriod(metrics.storageUsed, start, BridgeMetricsFragment.ChartPeriodStep.SevenDays).size <= 2)

        viewModel.fetchBridgeMetrics("br-not-ours", 0)
        assertTrue(AppSession.waitFor { viewModel.bridgeMetricsLiveData.value is Result3.Error })
    }
}
