/*
 * Loads the bridge's metrics once, keeps them with their timestamp in loaded, and redraws from
 * that cache on each tab change without fetching again. The argument's type decides the two metric
 * tabs. showChart builds one bar data set per series, each averaged by the view model for the
 * chosen period, and hands the marker the same data plus x labels from the first series.
 */
package com.lornelix.core.ui.settings.bridge.view.metrics

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.BridgeMetricsBinding
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.model.metric.Metric
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import java.util.TimeZone

/**
 * Charts a bridge's bandwidth or storage metrics of the last seven days (BridgeMetricsFragmentArgs):
 * one tab row picks the metric, the other the period each bar averages.
 */
class BridgeMetricsFragment : BindingFragment<BridgeMetricsBinding>(BridgeMetricsBinding::inflate) {

    enum class MetricType(val labelRes: Int) {
        CloudBandwidth(R.string.BridgeMetricsCloud),
        MeasuredBandwidth(R.string.Measured),
        Storage(R.string.Storage),
        DeltaStorage(R.string.DeltaStorage),
    }

    enum class ChartPeriodStep(val labelRes: Int) {
        OneHour(R.string.BridgeMetricsOneHour),
        FourHours(R.string.BridgeMetricsFourHours),
        TwelveHours(R.string.BridgeMetricsTwelveHours),
        OneDay(R.string.BridgeMetricsOneDay),
        SevenDays(R.string.BridgeMetricsSevenDays),
    }

    private val viewModel: BridgeMetricsViewModel by viewModels()

    // Local midnight is asked for in the server's time and the labels are moved back by it.
    private val startOffsetSeconds = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000

    /**
     * Set in onViewCreated before the tab callbacks that index into it can fire.
     */
    private lateinit var metricTypes: List<MetricType>
    private var metricType = MetricType.CloudBandwidth
    private var periodStep = ChartPeriodStep.OneHour
    /**
     * Null until the first success, and showChart returns early while it is null, so tab taps
     * before loading draw nothing.
     */
    private var loaded: Pair<String, ChartMetrics>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = BridgeMetricsFragmentArgs.fromBundle(requireArguments())
        // BANDWIDTH gives the cloud and measured tabs, and STORAGE the storage and delta tabs; the
        // first of the two is shown first.
        metricTypes = when (args.type) {
            BridgeMetricType.BANDWIDTH -> listOf(MetricType.CloudBandwidth, MetricType.MeasuredBandwidth)
            BridgeMetricType.STORAGE -> listOf(MetricType.Storage, MetricType.DeltaStorage)
        }
        metricType = metricTypes.first()
        binding.toolbar.headerText = args.name
        binding.toolbar.listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().popBackStack()
            }
        }
        binding.typeSegmentControlLayout.addTabs(metricTypes.map { getString(it.labelRes) }) {
            metricType = metricTypes[it]
            showChart()
        }
        // The tab index is used directly as the enum ordinal, so the tab order must match the
        // declaration order.
        binding.periodSegmentControlLayout.addTabs(ChartPeriodStep.values().map { getString(it.labelRes) }) {
            periodStep = ChartPeriodStep.values()[it]
            showChart()
        }
        // Observed before the fetch so the loading state reaches the progress bar. An error leaves
        // loaded as it was, so the last chart stays.
        viewModel.bridgeMetricsLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.ResultLoading -> binding.progressBar.showProgress()
                is Result.Success -> {
                    binding.progressBar.hideProgress()
                    loaded = result.data
                    showChart()
                }
                is Result.Error -> {
                    binding.progressBar.hideProgress()
                    Toast.makeText(requireContext(), result.error.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The local offset in seconds goes with the request, for example 7200 at UTC+2, and the
        // same value shifts the x labels in showChart.
        viewModel.fetchBridgeMetrics(args.bridge.id, startOffsetSeconds)
    }

    /**
     * Called from both tab callbacks and after each successful load, so it draws the latest
     * choices.
     */
    private fun showChart() {
        val (timestamp, metrics) = loaded ?: return
        // Each pair is a legend label and its raw series; cloud bandwidth and storage each chart
        // two data sets.
        val series: List<Pair<Int, List<Metric>>> = when (metricType) {
            MetricType.CloudBandwidth -> listOf(
                R.string.BackgroundOn_Demand to metrics.bandwidthBackgroundAndOnDemand,
                R.string.Realtime to metrics.bandwidthRealtime,
            )
            MetricType.MeasuredBandwidth -> listOf(R.string.Measured to metrics.measuredBandwidth)
            MetricType.Storage -> listOf(
                R.string.StorageAvailable to metrics.availableStorage,
                R.string.Used to metrics.storageUsed,
            )
            MetricType.DeltaStorage -> listOf(R.string.DeltaStorage to metrics.bridgeDeltaStorage)
        }
        // The view model averages each series for the chosen period, using the timestamp that came
        // with the result.
        val averaged = series.map { (label, list) ->
            label to viewModel.averageMetricsByPeriod(list, timestamp, periodStep)
        }
        val barData = BarData(*averaged.map { (label, list) ->
            BarDataSet(viewModel.toBarEntries(list), getString(label))
        }.toTypedArray())
        // A new marker is built on each redraw so its type, period and labels match this data.
        binding.chart.marker = BridgeMetricsMarkerView(context, R.layout.custom_bridge_metrics_marker).also {
            it.metricType = metricType
            it.chartPeriodStep = periodStep
            it.xValues = viewModel.buildXAxisLabels(averaged.first().second, startOffsetSeconds)
            it.barData = barData
        }
        binding.chart.data = barData
    }
}
