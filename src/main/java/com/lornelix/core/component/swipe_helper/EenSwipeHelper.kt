/*
 * Swipe callback for a RecyclerView that refuses drag moves and passes each finished swipe's
 * adapter position and direction to the given lambda. While an item is swiped, it paints a
 * full-size background and a rounded rectangle that follows the finger. It then draws the optional
 * right and left side settings before the default drawing moves the item.
 */
package com.lornelix.core.component.swipe_helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import settings.SwipeConfig

class EenSwipeHelper(private val config: SwipeConfig, private val onSwipe: (position: Int, direction: Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, config.swipeDirs) {

    companion object {
        /**
         * Corner radius in pixels for both axes of the rounded rectangle.
         */
        const val RADIUS = 10f
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be RecyclerView.NO_POSITION if the holder is no longer bound.
        onSwipe(viewHolder.bindingAdapterPosition, direction)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val itemView = viewHolder.itemView
        val backgroundDrawable = ColorDrawable(ContextCompat.getColor(itemView.context, config.backgroundColor))
        backgroundDrawable.setBounds(itemView.left, itemView.top, itemView.right, itemView.bottom)
        backgroundDrawable.draw(canvas)

        // Draw rounded rectangle behind the item
        val backgroundColor = ContextCompat.getColor(itemView.context, config.swipeColor)
        // Rect follows dX and overhangs 20px on each side, e.g. left 0, right 500, dX -100 gives
        // -120 to 420.
        val backgroundRect = RectF(
            itemView.left + dX - 20f,
            itemView.top.toFloat(),
            itemView.right + dX + 20f,
            itemView.bottom.toFloat(),
        )
        val backgroundPaint = Paint().apply {
            color = backgroundColor
        }
        canvas.drawRoundRect(backgroundRect, RADIUS, RADIUS, backgroundPaint)

        val iconColor = ContextCompat.getColor(itemView.context, config.iconColor)
        config.rightSettings?.draw(itemView, canvas, iconColor, EenSwipeHelperSideSettings.Side.RIGHT)
        config.leftSettings?.draw(itemView, canvas, iconColor, EenSwipeHelperSideSettings.Side.LEFT)

        // Runs last so the translated item view is drawn over the painted background.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

}
