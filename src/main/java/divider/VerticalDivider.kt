/*
 * Draws two full-height vertical lines with the divider drawable around the middle column of a
 * horizontal list. It works like the horizontal version but uses item width and intrinsic width in
 * place of height.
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

class VerticalDivider(
    maxVisibleItems: Int,
    dividerDrawable: Drawable,
    valueItemConfigProvider: () -> ValueItemConfig
) : ValueDividerDecoration(maxVisibleItems, dividerDrawable, valueItemConfigProvider) {

    override fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        drawEndDivider(canvas, parent)
        drawStartDivider(canvas, parent)
    }

    private fun drawEndDivider(canvas: Canvas, parent: RecyclerView) {
        val config: ValueItemConfig = valueItemConfigProvider.invoke()
        // This line starts at the rounded-down half-way edge and extends rightward. For 5 items 80
        // wide, floor(2.5) is 2, which gives left 160.
        val endItemIndex: Int = floor(maxVisibleItems / 2F).toInt()
        val left: Int = config.size.width * endItemIndex
        val right: Int = left + dividerDrawable.intrinsicWidth

        i_2.a(
            dividerDrawable,
            left,
            0,
            right,
            parent.height
        )
        dividerDrawable.draw(canvas)
    }

    private fun drawStartDivider(canvas: Canvas, parent: RecyclerView) {
        val config: ValueItemConfig = valueItemConfigProvider.invoke()
        // Rounding up puts this line's right edge at the far side of the middle column, so for 5
        // items 80 wide it ends at 240 and extends leftward by the intrinsic width.
        val startItemIndex: Int = ceil(maxVisibleItems / 2F).toInt()
        val right: Int = config.size.width * startItemIndex
        val left: Int = right - dividerDrawable.intrinsicWidth

        i_2.a(
            dividerDrawable,
            left,
            0,
            right,
            parent.height
        )
        dividerDrawable.draw(canvas)
    }
}
