// Stand-in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart, not served here): the touched value of a chart.
package com.github.mikephil.charting.highlight

open class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
