// Stand-in for MPAndroidChart's MPPointF (com.github.PhilJay:MPAndroidChart, not served here): a point in pixels.
package com.github.mikephil.charting.utils

class MPPointF(@JvmField var x: Float, @JvmField var y: Float)
