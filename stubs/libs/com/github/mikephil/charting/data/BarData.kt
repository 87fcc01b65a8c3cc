// Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart, not served here): the data sets a bar chart shows.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

open class BarData(vararg dataSets: IBarDataSet) {

    val dataSets: MutableList<IBarDataSet> = dataSets.toMutableList()

    val dataSetCount: Int
        get() = dataSets.size
}
