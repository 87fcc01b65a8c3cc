/*
 * Draws a tinted icon on a swiped row's canvas, placing it from the row's bounds on each call.
 */
package com.lornelix.core.component.swipe_helper

import android.graphics.Canvas
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lornelix.hanwha.android.R

/**
 * The icon shown on one side of a swiped item, vertically centred and [margin] in from that
 * side's edge of the item.
 */
class EenSwipeHelperSideSettings(
    @DrawableRes private val icon: Int,
    @DimenRes private val margin: Int = R.dimen.swipe_icon_margin,
) {

    fun draw(itemView: View, canvas: Canvas, @ColorInt iconColor: Int, side: Side) {
        // mutate keeps the tint from reaching other uses of the same drawable resource; if the
        // drawable cannot be loaded, nothing is drawn.
        val drawable = ContextCompat.getDrawable(itemView.context, icon)?.mutate() ?: return
        drawable.setTint(iconColor)

        val marginPx = itemView.resources.getDimensionPixelSize(margin)
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val left = when (side) {
            Side.LEFT -> itemView.left + marginPx
            // A right edge of 1000, a margin of 16 and a width of 48 give left 936, so the icon
            // ends 16 px in from the edge.
            Side.RIGHT -> itemView.right - marginPx - width
        }
        // A top of 200, a row height of 120 and an icon height of 48 give a top of 236, which
        // centres the icon.
        val top = itemView.top + (itemView.height - height) / 2
        drawable.setBounds(left, top, left + width, top + height)
        drawable.draw(canvas)
    }

    enum class Side {
        LEFT,
        RIGHT,
    }
}
