// Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart, not served here): one point of a chart's data.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float) {
    override fun toString(): String = "Entry, x: $x y: $y"
}
