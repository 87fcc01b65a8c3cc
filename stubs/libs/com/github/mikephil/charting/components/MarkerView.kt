// Stand-in for MPAndroidChart's MarkerView (com.github.PhilJay:MPAndroidChart, not served here): a view inflated from a layout, shown over the highlighted value.
package com.github.mikephil.charting.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class MarkerView(context: Context?, layoutResource: Int) : RelativeLayout(context) {

    init {
        val inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this)
        inflated.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        measureAndLayout()
    }

    /** Called with the highlighted entry; subclasses set their texts first, then this sizes the view to them. */
    open fun refreshContent(e: Entry, highlight: Highlight?) {
        measureAndLayout()
    }

    /** Where the view is drawn relative to the highlighted point. */
    open fun getOffset(): MPPointF = MPPointF(0f, 0f)

    private fun measureAndLayout() {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
