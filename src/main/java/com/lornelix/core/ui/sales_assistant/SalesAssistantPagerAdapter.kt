/*
 * Supplies one page per SalesAssistantTab entry to a ViewPager2. Each position is matched against
 * a tab's ordinal to create its fragment.
 */
package com.lornelix.core.ui.sales_assistant

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lornelix.core.ui.sales_assistant.favorites.SalesAssistantFavoritesFragment
import com.lornelix.core.ui.sales_assistant.home.SalesAssistantHomeFragment
import com.lornelix.core.ui.sales_assistant.latest_news.SalesAssistantLatestNewsFragment

class SalesAssistantPagerAdapter(owner: Fragment) : FragmentStateAdapter(owner) {
    /**
     * The page count follows the enum size, so every entry needs a matching branch below.
     */
    override fun getItemCount(): Int = SalesAssistantTab.values().size

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            SalesAssistantTab.HOME.ordinal -> {
                SalesAssistantHomeFragment()
            }
            SalesAssistantTab.LATEST_NEWS.ordinal -> {
                SalesAssistantLatestNewsFragment()
            }
            SalesAssistantTab.FAVORITES.ordinal -> {
                SalesAssistantFavoritesFragment()
            }
            else -> {
                // Reached for any position whose ordinal has no branch, which crashes page
                // creation.
                throw Exception("Not implemented tab at position $position")
            }
        }
    }
}
