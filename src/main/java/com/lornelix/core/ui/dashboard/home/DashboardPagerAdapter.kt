/*
 * Gives the dashboard pager one page per DashboardCategory value, matching each position to a
 * category ordinal, so page order follows the enum's declaration order.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DashboardPagerAdapter(owner: Fragment) : FragmentStateAdapter(owner) {


    override fun getItemCount(): Int = DashboardCategory.values().size
    override fun createFragment(position: Int): Fragment {
        // A position that matches none of these three ordinals, such as a fourth category's,
        // throws instead of returning a page.
        return when(position) {
            DashboardCategory.CAMERAS.ordinal -> DashboardCamerasFragment()
            DashboardCategory.BRIDGES.ordinal -> DashboardBridgesFragment()
            DashboardCategory.SWITCHES.ordinal -> DashboardSwitchesFragment()
            else -> throw Exception("Not implemented position tab $position")
        }
    }
}
