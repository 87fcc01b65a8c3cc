/*
 * A TabLayout that takes no touch input, so tabs change only from code, and that keeps the last
 * selected position across removeAllTabs. After a refill, postSelectedTabRefresh reselects that
 * position, or a given one, on a later pass of the UI thread, and does nothing if no tab is at
 * that position.
 */
package com.lornelix.core.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout

@SuppressLint("ClickableViewAccessibility")
class RetainableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        setOnTouchListener(::consumeTouchEvent)
    }

    /**
     * Intercepting every event sends it to this view, where consumeTouchEvent swallows it, so tabs
     * never see taps.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    private var lastSelectedPosition: Int = NO_POSITION

    override fun removeAllTabs() {
        lastSelectedPosition = selectedTabPosition
        super.removeAllTabs()
    }

    override fun getSelectedTabPosition(): Int {
        val localPosition: Int = super.getSelectedTabPosition()
        // For example, if tab 2 is selected and removeAllTabs runs, this returns 2 until a new tab
        // is selected.
        return if (localPosition == NO_POSITION) lastSelectedPosition else localPosition
    }

    fun postSelectedTabRefresh(position: Int? = null) {
        post {
            getTabAt(position ?: selectedTabPosition)?.select()
        }
    }

    private companion object {
        const val NO_POSITION = -1

        private fun consumeTouchEvent(v: View?, event: MotionEvent?): Boolean = true
    }
}
