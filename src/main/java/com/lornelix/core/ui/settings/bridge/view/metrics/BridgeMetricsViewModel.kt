/*
 * Fetches a week of metrics for one bridge, turns them into chart data, and offers helpers that
 * bucket, average and label those metrics for a bar chart. fetchBridgeMetrics builds a start
 * timestamp, calls the client, maps the response through ChartMetrics and publishes loading,
 * success or error states on bridgeMetricsLiveData. averageMetricsByPeriod relies on
 * groupMetricsByPeriod returning one group per consecutive period, empty ones included, so the
 * n-th group is stamped with the n-th period start. All timestamp strings use the pattern
 * yyyyMMddHHmmss.SSS in the default locale and time zone.
 */
package com.lornelix.core.ui.settings.bridge.view.metrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import client.BridgeMetricsClient
import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.model.metric.Metric
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.core.util.Result.Error as ResultError
import com.lornelix.core.util.Result.Success as ResultSuccess
import com.github.mikephil.charting.data.BarEntry
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BridgeMetricsViewModel(
    private val client: BridgeMetricsClient = BridgeMetricsClient(CoreHolder.getInstance().networkManager),
    private val metricTimeStampFormatter: SimpleDateFormat =
        SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault())
):BaseViewModel() {

    /**
     * On success the request's start timestamp is published together with the chart data, so an
     * observer can place the chart on the same window the request used.
     */
    private val _bridgeMetricsLiveData: MutableLiveData<Result<Pair<String,ChartMetrics>, Throwable>> = MutableLiveData()
    val bridgeMetricsLiveData: LiveData<Result<Pair<String,ChartMetrics>, Throwable>> get() = _bridgeMetricsLiveData

    // Formats local midnight [numberShiftedDays] days ago, moved back by [startOffsetSeconds], as a timestamp string.
    fun formatTimestamp(startOffsetSeconds: Int, numberShiftedDays: Int): String {
        val fmt = SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault())
        // startOfDay(-7) is local midnight seven days ago, and subtracting startOffsetSeconds *
        // 1000 moves it earlier. For example, an offset of 3600 gives 23:00 on the day before that
        // midnight.
        return fmt.format(startOfDay(-numberShiftedDays).time - startOffsetSeconds * 1000)
    }

    /**
     * The x value is the list index, not the time, so bar i lines up with label i from
     * buildXAxisLabels only when every timestamp in the list parsed.
     */
    fun toBarEntries(metrics: List<Metric>): List<BarEntry> =
        metrics.mapIndexed { index, metric -> BarEntry(index.toFloat(), metric.value.toFloat()) }

    fun fetchBridgeMetrics(id: String, startOffsetSeconds: Int) {
        val timestamp = formatTimestamp(startOffsetSeconds, 7)
        // Loading is set synchronously before the request is made, so observers see it before any
        // success or error.
        _bridgeMetricsLiveData.value = Result.ResultLoading
        client.getBridgeMetrics(
            id,
            timestamp
        ).map {
            ChartMetrics().calculateBridgeChartData(it)
        }
            .subscribe(
                { metrics ->
                    _bridgeMetricsLiveData.value = ResultSuccess(Pair(timestamp, metrics))
                },
                { error ->
                    _bridgeMetricsLiveData.value = ResultError(error)
                })
            .addTo(disposables)
    }

    fun averageMetricsByPeriod(
        metrics: List<Metric>,
        xAxisStartDateTime: String,
        chartStep: BridgeMetricsFragment.ChartPeriodStep
    ): List<Metric> {
        val groupedMetrics = groupMetricsByPeriod(metrics, xAxisStartDateTime, chartStep)
        val stepInMillis = stepToMillis(chartStep)

        val averagedMetrics = mutableListOf<Metric>()
        var nextStartPeriod: Long = metricTimeStampFormatter.parse(xAxisStartDateTime)?.time ?: return averagedMetrics

        // nextStartPeriod advances once per group, empty groups too, so an empty period leaves no
        // entry but still moves the clock. With OneHour from 00:00 and groups [a, b], [], [c], the
        // output is stamped 00:00 and 02:00.
        for (groupMetrics in groupedMetrics) {
            if (groupMetrics.isNotEmpty()) {
                val sum = groupMetrics.sumOf { it.value }
                val newTimestamp = metricTimeStampFormatter.format(nextStartPeriod)
                averagedMetrics.add(
                    Metric(newTimestamp, sum/groupMetrics.size)
                )
            }
            nextStartPeriod += stepInMillis
        }

        return averagedMetrics
    }

    /**
     * Every value fits in Int; the largest, SevenDays, is 604,800,000 ms.
     */
    private fun stepToMillis(step: BridgeMetricsFragment.ChartPeriodStep): Int = when (step) {
        BridgeMetricsFragment.ChartPeriodStep.OneHour -> 60 * 60 * 1000
        BridgeMetricsFragment.ChartPeriodStep.FourHours -> 4 * 60 * 60 * 1000
        BridgeMetricsFragment.ChartPeriodStep.TwelveHours -> 12 * 60 * 60 * 1000
        BridgeMetricsFragment.ChartPeriodStep.OneDay -> 24 * 60 * 60 * 1000
        BridgeMetricsFragment.ChartPeriodStep.SevenDays -> 7 * 24 * 60 * 60 * 1000
    }

    private fun groupMetricsByPeriod(
        metrics: List<Metric>,
        xAxisStartDateTime: String,
        chartStep: BridgeMetricsFragment.ChartPeriodStep
    ): List<List<Metric>> {
        val stepInMillis = stepToMillis(chartStep)

        val currentGroup = mutableListOf<Metric>()

        // Bounds of the current period
        var nextStartPeriod: Long = metricTimeStampFormatter.parse(xAxisStartDateTime)?.time ?: return emptyList()
        var nextEndPeriod: Long = nextStartPeriod + stepInMillis

        val groupedMetrics = mutableListOf<List<Metric>>()

        for (metric in metrics) {
            val metricMillis = metricTimeStampFormatter.parse(metric.timestamp)?.time ?: continue

            // Periods are half-open [start, start + step) and only move forward, so the input must
            // be in ascending time order. Example with OneHour from 00:00 and metrics at 00:10,
            // 00:50 and 02:30: the first two fill period 0, then 02:30 closes it, the loop adds an
            // empty group for 01:00–02:00 and stops at 02:00–03:00, giving [[00:10, 00:50], [],
            // [02:30]].
            if (metricMillis >= nextStartPeriod && metricMillis < nextEndPeriod) {
                currentGroup.add(metric)
            } else {
                // End of current period, add to groups
                groupedMetrics.add(mutableListOf<Metric>().apply { addAll(currentGroup) })
                currentGroup.clear()

                // Move to the next period(s)
                // Loop until we find a bucket that fits, adding empty groups along the way
                while (true) {
                    nextStartPeriod += stepInMillis
                    nextEndPeriod += stepInMillis
                    if (metricMillis < nextEndPeriod) break
                    groupedMetrics.add(mutableListOf())
                }
                currentGroup.add(metric)
            }
        }

        // Add the last group's metrics if there are any
        if (currentGroup.isNotEmpty()) {
            groupedMetrics.add(mutableListOf<Metric>().apply { addAll(currentGroup) })
        }

        return groupedMetrics
    }

    fun buildXAxisLabels(metrics: List<Metric>, startOffsetSeconds: Int): List<String> {
        val labels = mutableListOf<String>()
        val locDateFmt = SimpleDateFormat("MM/dd, HH:mm", Locale.getDefault())
        for (metric in metrics) {
            metricTimeStampFormatter.parse(metric.timestamp)?.let {
                // Shifts each time forward by startOffsetSeconds, the reverse of the backward
                // shift formatTimestamp applies to the request start.
                val label = locDateFmt.format(it.time + startOffsetSeconds * 1000)
                labels.add(label)
            }
        }
        return labels
    }

    private fun startOfDay(day: Int): Date {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        // day is a signed offset from today's local midnight, and Calendar.add rolls the month and
        // year over as needed, so -7 on the 3rd lands in the previous month.
        c.add(Calendar.DATE, day)
        return c.time
    }

}
