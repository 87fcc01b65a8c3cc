/*
 * Repeats one layout resource itemsCount times as children, with both values read from XML during
 * init. repeatItemLayout is required: getResourceIdOrThrow throws when the attribute is missing,
 * so the view cannot be constructed without it.
 */
package com.lornelix.core.component.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.core.content.res.getResourceIdOrThrow
import com.lornelix.hanwha.android.R

class EenShimmerRepeatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    var itemsCount = 0
    @LayoutRes
    private var itemLayoutId = 0

    init {
        readAttributes(attrs, defStyleAttr)
        addItems()
    }

    /**
     * Each call appends another itemsCount copies and never removes existing children.
     */
    fun addItems() {
        repeat(itemsCount) {
            // The layout is inflated against this view for its layout params but not attached,
            // because addView attaches it.
            addView(
                LayoutInflater.from(context).inflate(itemLayoutId, this, false)
            )
        }
    }

    fun readAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EenShimmerRepeatLayout, defStyleAttr, 0)
        itemsCount = a.getInteger(R.styleable.EenShimmerRepeatLayout_itemsCount, 0)
        itemLayoutId = a.getResourceIdOrThrow(R.styleable.EenShimmerRepeatLayout_repeatItemLayout)
        a.recycle()
    }
}
