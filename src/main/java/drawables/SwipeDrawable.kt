package drawables

import androidx.recyclerview.widget.ItemTouchHelper
import com.lornelix.core.component.swipe_helper.EenSwipeHelperSideSettings
import com.lornelix.hanwha.android.R
import settings.SwipeConfig

/**
 * The swipe that adds an available device (DashboardAvailableDevicesFragment): a swipe to the left
 * shows the add icon on a green rectangle.
 */
fun swipeDrawable(): SwipeConfig = SwipeConfig(
    swipeDirs = ItemTouchHelper.LEFT,
    backgroundColor = R.color.primary_light,
    swipeColor = R.color.green,
    iconColor = R.color.white,
    rightSettings = EenSwipeHelperSideSettings(icon = R.drawable.ic_add),
)
