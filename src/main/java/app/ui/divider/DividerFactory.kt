package app.ui.divider

import android.graphics.drawable.Drawable
import divider.HorizontalDivider
import divider.VerticalDivider
import ml.ValueItemConfig

/**
 * Factory for creating orientation-specific [ValueDividerDecoration] instances.
 *
 * Use this instead of directly instantiating [VerticalDivider] or
 * [HorizontalDivider].
 */
object DividerFactory {

    /**
     * Creates a [VerticalDivider].
     */
    @JvmStatic
    fun createVerticalDecoration(
        maxVisibleItems: Int,
        dividerDrawable: Drawable,
        valueItemConfigProvider: () -> ValueItemConfig,
    ): ValueDividerDecoration = VerticalDivider(
        maxVisibleItems = maxVisibleItems,
        dividerDrawable = dividerDrawable,
        valueItemConfigProvider = valueItemConfigProvider,
    )

    /**
     * Creates a [HorizontalDivider].
     */
    @JvmStatic
    fun createHorizontalDecoration(
        maxVisibleItems: Int,
        dividerDrawable: Drawable,
        valueItemConfigProvider: () -> ValueItemConfig,
    ): ValueDividerDecoration = HorizontalDivider(
        maxVisibleItems = maxVisibleItems,
        dividerDrawable = dividerDrawable,
        valueItemConfigProvider = valueItemConfigProvider,
    )
}
