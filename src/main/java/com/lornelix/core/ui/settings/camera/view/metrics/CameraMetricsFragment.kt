/*
 * Fetches the camera's metrics once, caches the result in loaded and redraws from it on every tab
 * change. showChart picks one series by type and turns each sample into a bar at its hour since
 * the epoch. It drops bars older than the chosen period, counted back from now, so each period is
 * a window cut on the device over one download.
 */
package com.lornelix.core.ui.settings.camera.view.metrics

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentCameraMetricsBinding
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import java.util.concurrent.TimeUnit

/**
 * Charts a camera's metrics (CameraMetricsFragmentArgs): one tab row picks the series, the other how
 * far back the bars go. Each bar stands at its sample's hour, which the marker shows as a date.
 */
class CameraMetricsFragment : BindingFragment<FragmentCameraMetricsBinding>(FragmentCameraMetricsBinding::inflate) {

    enum class MetricType(val labelRes: Int) {
        Bandwidth(R.string.Bandwidth),
        Storage(R.string.Storage),
        DeltaStorage(R.string.DeltaStorage),
    }

    /**
     * hours is the window's length. The period tab index is read as the ordinal, so the entry
     * order must match the tab labels.
     */
    enum class ChartPeriod(val labelRes: Int, val hours: Long) {
        OneDay(R.string.CameraMetricsOneDay, 24),
        SevenDays(R.string.CameraMetricsSevenDays, 7 * 24),
        ThirtyDays(R.string.CameraMetricsThirtyDays, 30 * 24),
    }

    private val viewModel: CameraMetricsViewModel by viewModels()

    private var metricType = MetricType.Bandwidth
    private var period = ChartPeriod.OneDay
    /**
     * Null until the first success, so tab taps before then redraw nothing.
     */
    private var loaded: ChartMetrics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = CameraMetricsFragmentArgs.fromBundle(requireArguments())
        binding.toolbar.headerText = args.name
        binding.toolbar.listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().popBackStack()
            }
        }
        // The tab index is the MetricType ordinal, so the enum order is the tab order.
        binding.typeSegmentControlLayout.addTabs(MetricType.values().map { getString(it.labelRes) }) {
            metricType = MetricType.values()[it]
            showChart()
        }
        binding.periodSegmentControlLayout.addTabs(ChartPeriod.values().map { getString(it.labelRes) }) {
            period = ChartPeriod.values()[it]
            showChart()
        }
        // Registered before the fetch so its loading state shows the progress bar. On error the
        // previous chart stays.
        viewModel.metrics.observe(viewLifecycleOwner) { result ->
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
        viewModel.getCameraMetrics(args.cameraId)
    }

    private fun showChart() {
        val metrics = loaded ?: return
        val series = when (metricType) {
            MetricType.Bandwidth -> metrics.cameraBandwidth
            MetricType.Storage -> metrics.storage
            MetricType.DeltaStorage -> metrics.deltaStorage
        }
        // Counted in whole hours since the epoch: at hour 480,000 with SevenDays the cut is
        // 479,832, and any bar with x at or above it is kept.
        val firstHour = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis()) - period.hours
        // x uses the same hour unit as firstHour, so the filter compares like with like.
        val entries = series.map { BarEntry(it.getTimestampInHours().toFloat(), it.value.toFloat()) }
            .filter { it.x >= firstHour }
        binding.chart.marker = MetricMarkerView(context, R.layout.custom_metrics_marker)
        // One data set, labelled with the metric type's tab text; an empty window gives a chart
        // with no bars.
        binding.chart.data = BarData(BarDataSet(entries, getString(metricType.labelRes)))
    }
}
