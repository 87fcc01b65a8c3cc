/*
 * Shows a chart marker for a highlighted bar, with a time range on top and a value line below
 * whose wording and units depend on metricType. The caller must set metricType and chartPeriodStep
 * before the first highlight, and keep xValues and barData matched to the chart's data.
 * refreshContent builds the value text, reads the bar's label from xValues, and widens it into a
 * range with formatTimestampLabel. It fills both TextViews and then lets MarkerView lay them out.
 * getOffset places the result above and to the left of the touched point.
 */
package com.lornelix.core.ui.settings.bridge.view.metrics

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricsFragment.MetricType
import com.lornelix.hanwha.android.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("ViewConstructor")
class BridgeMetricsMarkerView(
    context: Context?,
    layoutResourceId: Int
) : MarkerView(context, layoutResourceId) {

    /**
     * Read on every refreshContent; if it is not assigned first, lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var metricType: MetricType
    /**
     * Chooses how far past the label's start the shown range ends; it has the same lateinit
     * requirement as metricType.
     */
    lateinit var chartPeriodStep: BridgeMetricsFragment.ChartPeriodStep
    /**
     * Must hold a label for every index that entry.x can return, or the lookup below goes out of
     * bounds.
     */
    var xValues = emptyList<String>()
    /**
     * The default BarData has no data sets, so dataSetCount is 0 and the CloudBandwidth and
     * Storage branches show only the bare entry value.
     */
    var barData = BarData()

    override fun refreshContent(entry: Entry, highlight: Highlight?) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 shows as "2" and 1.5
        // as "1.5"; HALF_UP turns 0.125 into "0.13".
        val decimalFormat = DecimalFormat("#.##")
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        val metricValue =
            when (metricType) {
                MetricType.CloudBandwidth -> {
                    // The two-line breakdown is shown only when barData.dataSetCount is 2; otherwise the
                    // bare value is shown with no unit.
                    if (barData.dataSetCount == 2) {
                        // Each data set is searched at the highlighted x, so both series are shown
                        // whichever of the two bars was touched; entry.y only breaks ties between
                        // entries sharing that x.
                        val barEntryOnDemand = barData.dataSets[0].getEntryForXValue(entry.x, entry.y)
                        val barEntryRealtime = barData.dataSets[1].getEntryForXValue(entry.x, entry.y)

                        "${context.getString(R.string.BackgroundOn_Demand)}: ${decimalFormat.format(barEntryOnDemand.y)} Mbps\n${context.getString(R.string.Realtime)}: ${decimalFormat.format(barEntryRealtime.y)} Mbps"
                    } else {
                        decimalFormat.format(entry.y)
                    }
                }

                MetricType.MeasuredBandwidth -> "${context.getString(R.string.Measured)}: ${decimalFormat.format(entry.y)} Mbps"

                MetricType.Storage -> {
                    if (barData.dataSetCount == 2) {
                        val barEntryAvailable = barData.dataSets[0].getEntryForXValue(entry.x, entry.y)
                        val barEntryUsed = barData.dataSets[1].getEntryForXValue(entry.x, entry.y)
                        // The available figure is the first set's y minus the second's; for
                        // example 100 and 40 show as "60 GB" available and "40 GB" used.
                        val formattedAvailableValue =
                            decimalFormat.format(barEntryAvailable.y - barEntryUsed.y)

                        "${context.getString(R.string.StorageAvailable)}: $formattedAvailableValue GB\n${context.getString(R.string.Used)}: ${decimalFormat.format(barEntryUsed.y)} GB"
                    } else {
                        decimalFormat.format(entry.y)
                    }
                }

                MetricType.DeltaStorage -> {
                    "${context.getString(R.string.DeltaStorage)}: ${decimalFormat.format(entry.y)} MB"
                }

                else -> ""
            }

        // entry.x is truncated to an index, so a bar at x = 3.0 takes its label from xValues[3].
        rootView.findViewById<TextView>(R.id.metric_timestamp).apply {
            text = formatTimestampLabel(xValues[entry.x.toInt()])
        }

        rootView.findViewById<TextView>(R.id.metric_value).apply {
            text = metricValue
        }
        // MarkerView's refreshContent measures and lays out the view, so it runs after both texts
        // are set to size the marker to the new content.
        super.refreshContent(entry, highlight)
    }

    /**
     * Parses the label as "MM/dd, HH:mm" and appends the period's end. For example, "03/14, 10:00"
     * with OneHour becomes "03/14, 10:00 - 10:59". If parse gives null, the label is returned
     * unchanged.
     */
    private fun formatTimestampLabel(timestampLabel: String): String {
        val simpleDateFormatWithDate = SimpleDateFormat("MM/dd, HH:mm", Locale.getDefault())
        val simpleDateFormatWithTime = SimpleDateFormat("HH:mm", Locale.getDefault())
        val parsedDate = simpleDateFormatWithDate.parse(timestampLabel)
        return parsedDate?.let {
            // End of the period: one minute before the next step begins
            val endTimeMillis = when (chartPeriodStep) {
                BridgeMetricsFragment.ChartPeriodStep.OneHour -> parsedDate.time + 59 * 60 * 1000
                BridgeMetricsFragment.ChartPeriodStep.FourHours -> parsedDate.time + 239 * 60 * 1000
                BridgeMetricsFragment.ChartPeriodStep.TwelveHours -> parsedDate.time + 719 * 60 * 1000
                BridgeMetricsFragment.ChartPeriodStep.OneDay -> parsedDate.time + 1439 * 60 * 1000
                // 10079 minutes is 7 × 1440 − 1, so "03/01, 00:00" ends at 03/07, 23:59.
                BridgeMetricsFragment.ChartPeriodStep.SevenDays -> parsedDate.time + 10079 * 60 * 1000
            }
            // Only SevenDays repeats the date in the end. OneDay shows just the time, so "03/01,
            // 00:00" becomes "03/01, 00:00 - 23:59".
            val interval =
                if (chartPeriodStep == BridgeMetricsFragment.ChartPeriodStep.SevenDays) {
                    " - ${simpleDateFormatWithDate.format(endTimeMillis)}"
                } else {
                    " - ${simpleDateFormatWithTime.format(endTimeMillis)}"
                }
            "$timestampLabel$interval"
        } ?: timestampLabel
    }

    /**
     * The offset of minus the width and minus the height puts the marker's bottom-right corner on
     * the highlighted point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-width.toFloat(), -height.toFloat())
    }
}
