// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, not served here): draws the bars of its BarData, one slot per x value.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData

open class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var data: BarData? = null
        set(value) {
            field = value
            invalidate()
        }

    /** Shown over the highlighted value. */
    var marker: MarkerView? = null

    /**
     * Only bars are drawn, and negative values get no height; MPAndroidChart also draws axes, a
     * legend, value labels and the marker on touch, and draws negative bars downward.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val entries = data?.dataSets?.flatMap { it.entries } ?: return
        if (entries.isEmpty()) return
        val minX = entries.minOf { it.x }
        val maxX = entries.maxOf { it.x }
        val maxY = entries.maxOf { it.y }.coerceAtLeast(0f)
        if (maxY == 0f) return
        val slots = (maxX - minX + 1f).coerceAtLeast(1f)
        val slotWidth = width / slots
        entries.forEach { entry ->
            val left = (entry.x - minX) * slotWidth + slotWidth * 0.1f
            val top = height - height * (entry.y.coerceAtLeast(0f) / maxY)
            canvas.drawRect(left, top, left + slotWidth * 0.8f, height.toFloat(), barPaint)
        }
    }
}
