/*
 * Styles a Material TabLayout in init with fixed, evenly filled tabs and app colors. Callers
 * listen through TabSelectionListener, whose methods default to doing nothing, and a private
 * adapter forwards each Material callback to it. addTabs appends one tab per label and reports the
 * selected tab's position.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.lornelix.hanwha.android.R
import com.google.android.material.tabs.TabLayout

class EenTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        tabMode = MODE_FIXED
        tabGravity = GRAVITY_FILL
        background = ContextCompat.getDrawable(context, R.drawable.ic_tab_layout_background)
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.accent))
        // The first color is for the text of unselected tabs, the second for the selected tab.
        setTabTextColors(ContextCompat.getColor(context, R.color.secondary_medium), ContextCompat.getColor(context, R.color.accent))
    }

    fun addTabSelectedListener(listener : TabSelectionListener) {
        // Each call registers another listener and none is removed, so repeated calls add up.
        addOnTabSelectedListener(TabSelectionAdapter(listener))
    }

    /** Adds a tab for each label; the position of a tab the user selects goes to [onSelected]. */
    fun addTabs(labels: List<String>, onSelected: (Int) -> Unit) {
        labels.forEach { addTab(newTab().setText(it)) }
        addTabSelectedListener(object : TabSelectionListener {
            // A null tab is reported as position 0.
            override fun onTabSelected(tab: Tab?) = onSelected(tab?.position ?: 0)
        })
    }

    interface TabSelectionListener {

        fun onTabSelected(tab: Tab?) {}
        fun onTabUnselected(tab: Tab?) {}
        fun onTabReselected(tab: Tab?) {}

    }

    private class TabSelectionAdapter(private val listener: TabSelectionListener): OnTabSelectedListener {
        override fun onTabSelected(tab: Tab?) = listener.onTabSelected(tab)
        override fun onTabUnselected(tab: Tab?) = listener.onTabUnselected(tab)
        override fun onTabReselected(tab: Tab?) = listener.onTabReselected(tab)
    }
}
