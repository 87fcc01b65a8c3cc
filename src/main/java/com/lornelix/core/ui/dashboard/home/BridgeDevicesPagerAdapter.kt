/*
 * Builds one page per device category for a bridge's tabbed device view, each page a fragment that
 * receives the same bridge. The page count is the size of the category list, and the list order
 * sets which fragment appears at which position. A position's category is found by looking up
 * indexes in that list, so the adapter holds no mapping of its own.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lornelix.core.model.device.bridge.Bridge

class BridgeDevicesPagerAdapter(
    owner: Fragment,
    val bridge: Bridge,
    val categories: List<BridgeDevicesCategory>,
) : FragmentStateAdapter(owner) {

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Each branch compares the position with the index of one category. For example, categories
     * [SPEAKERS, CAMERAS] give the speakers page at 0 and the cameras page at 1. A category
     * missing from the list has index -1, which no position matches. A repeated category matches
     * only its first index, so its later position falls through and throws.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            indexOfCategory(BridgeDevicesCategory.CAMERAS) -> {
                DashboardCamerasFragment.newInstance(bridge = bridge)
            }

            indexOfCategory(BridgeDevicesCategory.SPEAKERS) -> {
                DashboardSpeakersFragment.newInstance(bridge = bridge)
            }

            indexOfCategory(BridgeDevicesCategory.MULTI_CAMERAS) -> {
                DashboardMultiCamerasFragment.newInstance(bridge = bridge)
            }

            else -> {
                throw Exception("Not implemented position tab $position")
            }
        }
    }

    private fun indexOfCategory(category: BridgeDevicesCategory) = categories.indexOf(category)
}
