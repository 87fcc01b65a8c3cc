// Stand-in for MPAndroidChart's BarDataSet (com.github.PhilJay:MPAndroidChart, not served here): one labelled series of bars.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

open class BarDataSet(private val yVals: List<BarEntry>, val label: String) : IBarDataSet {
    override fun getEntries(): List<BarEntry> = yVals
}
