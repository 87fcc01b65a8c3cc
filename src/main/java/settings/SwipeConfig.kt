package settings

import androidx.annotation.ColorRes
import com.lornelix.core.component.swipe_helper.EenSwipeHelperSideSettings

/**
 * What EenSwipeHelper handles and draws: the ItemTouchHelper swipe directions (e.g.
 * ItemTouchHelper.LEFT), the colour filling the whole item, the colour of the rounded rectangle
 * that follows the swipe, the icon tint, and the icon drawn on each side (none when null).
 */
data class SwipeConfig(
    val swipeDirs: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val swipeColor: Int,
    @ColorRes val iconColor: Int,
    val rightSettings: EenSwipeHelperSideSettings? = null,
    val leftSettings: EenSwipeHelperSideSettings? = null,
)
