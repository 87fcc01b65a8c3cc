package com.lornelix.core.ui.settings.bridge

import androidx.navigation.fragment.NavHostFragment
import com.github.mikephil.charting.charts.BarChart
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricType
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricsFragment
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricsFragmentArgs
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 2: the bridge metrics screen (the bridge settings graph's destination) charts the demo bridge's
 * bandwidth of the last seven days from the stand-in; the metric tab row switches to the measured series.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeMetricsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun metricsScreenChartsTheBridgesBandwidthAndStorage() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "demo@example.com", "demo-password"))
        val args = BridgeMetricsFragmentArgs("Main Bridge", BridgeMetricType.BANDWIDTH, Bridge("br-demo", "Main Bridge"))
        AppSession.nav(activity).navigate(R.id.bridgeMetricsFragment, args.toBundle())
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeMetricsFragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val chart = { host.childFragmentManager.fragments.first { it is BridgeMetricsFragment }.requireView().findViewById<BarChart>(R.id.chart) }
        assertTrue(AppSession.waitFor { chart().data != null })
        // Cloud bandwidth: background/on demand and real time, one bar per hour that has samples (two within the week's seed).
        assertEquals(2, chart().data!!.dataSetCount)
        assertEquals(4, chart().data!!.dataSets[0].entries.size)
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /g/metric/bridge?id=br-demo") })
        val fragment = host.childFragmentManager.fragments.first { it is BridgeMetricsFragment } as BridgeMetricsFragment
        assertTrue(AppSession.visibleTexts(fragment.requireView()).contains("Main Bridge"))
        fragment.binding.typeSegmentControlLayout.getTabAt(1)!!.select()
        AppSession.waitFor { chart().data!!.dataSetCount == 1 }
        assertEquals(1, chart().data!!.dataSetCount)
    }
}
