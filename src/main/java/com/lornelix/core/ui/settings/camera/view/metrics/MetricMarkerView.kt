/*
 * Chart marker popup for MPAndroidChart that shows the highlighted entry's x value as date text
 * and its y value as a number, placed above the touched point.
 */
package com.lornelix.core.ui.settings.camera.view.metrics

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.utils.MPPointF
import com.lornelix.core.util.formatDateFromFloat
import com.lornelix.hanwha.android.R
import com.github.mikephil.charting.data.Entry
import java.math.RoundingMode
import java.text.DecimalFormat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight

@SuppressLint("ViewConstructor")
class MetricMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {
    override fun refreshContent(entry: Entry, highlight: Highlight?) {

        rootView.findViewById<TextView>(R.id.metric_timestamp).text =
            entry.x.formatDateFromFloat()
        // Keeps up to three decimals and drops trailing zeros, for example 2.34567 becomes "2.346"
        // and 5.0 becomes "5".
        val df = DecimalFormat("#.###")
        df.roundingMode = RoundingMode.HALF_UP
        rootView.findViewById<TextView>(R.id.metric_value).text =
            df.format(entry.y)

        // Both texts are set before the base call so the marker is measured with its new content.
        super.refreshContent(entry, highlight)
    }

    /**
     * Centres the marker horizontally and puts its bottom edge on the point, for example width 200
     * and height 80 give an offset of (-100, -80).
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2).toFloat(), -height.toFloat())
}
