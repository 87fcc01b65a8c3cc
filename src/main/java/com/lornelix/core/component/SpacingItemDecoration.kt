package com.lornelix.core.component

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given space (in pixels) around every item of the list.
 */
class SpacingItemDecoration(
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * [verticalSpacing] dp below every item, converted with the context's display metrics (the
     * system ones when the context is null, as for a detached fragment).
     */
    constructor(context: Context?, verticalSpacing: Int) : this(
        bottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            verticalSpacing.toFloat(),
            (context?.resources ?: Resources.getSystem()).displayMetrics
        ).toInt()
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
