package app.ui.divider

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import ml.ValueItemConfig

/**
 * Base class for item decorations that draw dividers between RecyclerView items.
 *
 * Shared parameters — [maxVisibleItems], [dividerDrawable], and
 * [valueItemConfigProvider] — are stored here. Subclasses implement
 * [drawDividers] with orientation-specific logic (vertical vs horizontal).
 */
abstract class ValueDividerDecoration(
    val maxVisibleItems: Int,
    val dividerDrawable: Drawable,
    val valueItemConfigProvider: () -> ValueItemConfig,
) : RecyclerView.ItemDecoration() {

    /**
     * Called from [onDraw] after the two-argument onDraw to draw orientation-specific
     * dividers.
     */
    abstract fun drawDividers(canvas: Canvas, parent: RecyclerView)

    /**
     * The two-argument onDraw runs before drawDividers on the same canvas, so whatever drawDividers
     * paints lands on top of anything it draws. Keep this order.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        onDraw(canvas, parent)
        drawDividers(canvas, parent)
    }
}
