// Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart, not served here): one bar of a bar chart.
package com.github.mikephil.charting.data

open class BarEntry(x: Float, y: Float) : Entry(x, y)
