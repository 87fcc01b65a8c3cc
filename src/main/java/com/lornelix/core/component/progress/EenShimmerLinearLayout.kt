/*
 * Builds a row or column of identical EenShimmer placeholders from XML attributes. init first
 * reads the count, spacing, corner radius, width and height, storing the sizes as dp. It then adds
 * itemsCount children, each sized and spaced from those fields. Changing the public fields later
 * affects only items created by later createShimmerItem or addShimmerItems calls; existing
 * children keep their old size.
 */
package com.lornelix.core.component.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lornelix.hanwha.android.R
import com.lornelix.core.util.systemDpToPx
import com.lornelix.core.util.systemPxToDp

class EenShimmerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The size fields hold dp and are converted to pixels only when an item is built.
     */
    var itemsCount = 0
    var marginBetweenItemsInDp = 0f
    var itemCornerRadiusInDp = 0f
    var itemWidthInDp = 0f
    var itemHeightInDp = 0f

    init {
        readAttributes(attrs, defStyleAttr)
        addShimmerItems()
    }

    private fun setMarginBasedOnOrientation(params: LayoutParams) {
        // The margin goes only after each item (end when horizontal, bottom otherwise), so the
        // last item also gets a trailing gap. Orientation is read when the item is built, after
        // LinearLayout has applied its own attributes.
        if (orientation == HORIZONTAL) params.setMargins(
            0,
            0,
            marginBetweenItemsInDp.systemDpToPx().toInt(),
            0
        ) else params.setMargins(0, 0, 0, marginBetweenItemsInDp.systemDpToPx().toInt())
    }

    fun addShimmerItems() {
        // With the default itemsCount of 0, or a negative count, repeat adds nothing.
        repeat(itemsCount) {
            addView(createShimmerItem())
        }
    }

    fun createShimmerItem(): EenShimmer {
        val shimmer = EenShimmer(context)
        shimmer.setCornerRadiusInDp(itemCornerRadiusInDp)
        // Pixel sizes are truncated by toInt, and a missing itemWidth or itemHeight attribute
        // gives a 0 px item.
        val params = LayoutParams(
            itemWidthInDp.systemDpToPx().toInt(),
            itemHeightInDp.systemDpToPx().toInt()
        )

        setMarginBasedOnOrientation(params)
        shimmer.layoutParams = params
        return shimmer
    }

    /**
     * Every field is overwritten here, and a missing attribute resets that field to 0.
     */
    fun readAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EenShimmerLinearLayout, defStyleAttr, 0)
        itemsCount = a.getInteger(R.styleable.EenShimmerLinearLayout_itemsCount, 0)
        marginBetweenItemsInDp =
            a.getDimension(R.styleable.EenShimmerLinearLayout_marginBetweenItems, 0f).systemPxToDp()
        itemCornerRadiusInDp =
            a.getDimension(R.styleable.EenShimmerLinearLayout_itemCornerRadius, 0f).systemPxToDp()
        itemWidthInDp = a.getDimension(R.styleable.EenShimmerLinearLayout_itemWidth, 0f).systemPxToDp()
        itemHeightInDp = a.getDimension(R.styleable.EenShimmerLinearLayout_itemHeight, 0f).systemPxToDp()
        a.recycle()
    }
}
