package ui.automation

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * TabLayoutMediator factory function which sets unique content description for each
 * tab layout accessibility node cell.
 *
 * ```
 * createTestableTabLayoutMediator(
 *     viewBinding.tabLayout,
 *     viewBinding.scaleModifier,
 *     autoRefresh = true, // default
 *     smoothScroll = false
 * ) { tab, position ->
 *     tab.text = when (position) {
 *         0 -> statusVM.segmentsTest
 *         1 -> statusVM.segmentsBulk
 *         else -> error("Invalid Tab Position !")
 *     }
 * }.attach()
 * ```
 */
fun createTestableTabLayoutMediator(
    layout: TabLayout,
    pager: ViewPager2,
    autoRefresh: Boolean = true,
    smoothScroll: Boolean = true,
    onConfigureTab: (tab: TabLayout.Tab, position: Int) -> Unit,
) = TabLayoutMediator(
    layout,
    pager,
    autoRefresh,
    smoothScroll,
    object : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(
            tab: TabLayout.Tab,
            position: Int,
        ) {
            // The caller configures the tab first.
            onConfigureTab.invoke(tab, position)
            // Our description is set last, so it replaces any description the callback set. It is
            // reapplied whenever the mediator reconfigures tabs.
            tab.setTabDescription(layout)
        }
    },
)
