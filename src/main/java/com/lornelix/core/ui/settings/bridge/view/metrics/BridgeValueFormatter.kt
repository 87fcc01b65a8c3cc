/*
 * Formats axis labels with at most two decimals, rounding half up and dropping trailing zeros, so
 * 3.0 becomes "3" and 0.125 becomes "0.13".
 */
package com.lornelix.core.ui.settings.bridge.view.metrics

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.RoundingMode
import java.text.DecimalFormat

class BridgeValueFormatter : ValueFormatter() {
    private val decimalFormat = DecimalFormat("#.##")

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return decimalFormat.format(value)
    }
}
