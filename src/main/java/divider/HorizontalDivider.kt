/*
 * Draws two full-width horizontal lines with the divider drawable around the middle row of a list.
 * Each line's position is the current item height from the config provider times half of
 * maxVisibleItems, floored for the top line and rounded up for the bottom one.
 */
package divider

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.ui.divider.ValueDividerDecoration
import com.paulrybitskyi.commons.ktx.i_2
import config.ValueItemConfig
import kotlin.math.ceil
import kotlin.math.floor

class HorizontalDivider(
    maxVisibleItems: Int,
    dividerDrawable: Drawable,
    valueItemConfigProvider: () -> ValueItemConfig
) : ValueDividerDecoration(maxVisibleItems, dividerDrawable, valueItemConfigProvider) {

    override fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        drawTopDivider(canvas, parent)
        drawBottomDivider(canvas, parent)
    }

    private fun drawBottomDivider(canvas: Canvas, parent: RecyclerView) {
        val config: ValueItemConfig = valueItemConfigProvider.invoke()
        // For 5 visible items of height 100, ceil(2.5) gives 3, so this line ends at 300, where
        // the middle row ends, and its thickness extends upward from there.
        val bottomItemIndex: Int = ceil(maxVisibleItems / 2F).toInt()
        val bottom: Int = config.size.height * bottomItemIndex
        val top: Int = bottom - dividerDrawable.intrinsicHeight

        i_2.a(
            dividerDrawable,
            0,
            top,
            parent.width,
            bottom
        )
        dividerDrawable.draw(canvas)
    }

    private fun drawTopDivider(canvas: Canvas, parent: RecyclerView) {
        val config: ValueItemConfig = valueItemConfigProvider.invoke()
        // With an even count such as 4, floor and ceil both give 2, so both lines touch at 200:
        // this one sits below it and the bottom line sits above it.
        val topItemIndex: Int = floor(maxVisibleItems / 2F).toInt()
        val top: Int = config.size.height * topItemIndex
        val bottom: Int = top + dividerDrawable.intrinsicHeight

        i_2.a(
            dividerDrawable,
            0,
            top,
            parent.width,
            bottom
        )
        dividerDrawable.draw(canvas)
    }
}
