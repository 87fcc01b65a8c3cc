// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart, not served here): the axis a label is formatted for.
package com.github.mikephil.charting.components

abstract class AxisBase
