/*
 * Overrides only the check SwipeRefreshLayout uses to decide whether a downward drag may start a
 * refresh. Reporting the child as able to scroll up keeps the layout from taking the pull gesture.
 */
package com.lornelix.core.component.progress

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class EenSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    /**
     * Also reports true while this layout is disabled.
     */
    override fun canChildScrollUp(): Boolean = super.canChildScrollUp() || !isEnabled
}
