/*
 * Hosts the sales assistant pager. SalesAssistantPagerAdapter supplies the pages, and
 * TabLayoutMediator titles each tab by looking up the SalesAssistantTab at that position in
 * tabTitles. A page-change callback stores each selected position in the view model, which
 * restores it when the view is rebuilt. The callback is registered after the restore and removed
 * in onDestroyView.
 */
package com.lornelix.core.ui.sales_assistant

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentSalesAssistantBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lornelix.core.component.navigation.NavigationItem
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R

/**
 * Home of the sales assistant graph: the pages of [SalesAssistantTab] (home grid, latest news,
 * favorites) under the toolbar's tabs, the page shown kept in [SalesAssistantViewModel].
 */
class SalesAssistantFragment :
    BindingFragment<FragmentSalesAssistantBinding>(FragmentSalesAssistantBinding::inflate) {

    private val viewModel: SalesAssistantViewModel by viewModels()

    /**
     * Must hold every SalesAssistantTab value, because getValue throws when a tab's key is
     * missing.
     */
    private val tabTitles = mapOf(
        SalesAssistantTab.HOME to R.string.SalesAssistantHomeTab,
        SalesAssistantTab.LATEST_NEWS to R.string.SalesAssistantLatestNewsTab,
        SalesAssistantTab.FAVORITES to R.string.SalesAssistantFavoritesTab,
    )

    /**
     * Kept in a field so the very instance registered can be unregistered in onDestroyView.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.setCurrentStep(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.headerText = getString(R.string.SalesAssistant)
        binding.viewpager.adapter = SalesAssistantPagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.setText(tabTitles.getValue(SalesAssistantTab.values()[position]))
        }.attach()
        // Jumps without animation, and before the callback is registered, so restoring does not
        // itself call setCurrentStep; a null step keeps the first page.
        viewModel.getCurrentStep()?.let { binding.viewpager.setCurrentItem(it, false) }
        binding.viewpager.registerOnPageChangeCallback(pageCallback)

        val salesAssistant = NavigationItem.SalesAssistant().item
        // The bottom bar holds just these two items, with an empty More menu, and marks the sales
        // assistant selected.
        binding.bottomNavigation.items = listOf(salesAssistant, NavigationItem.More(emptyList()).item)
        binding.bottomNavigation.selectedItem = salesAssistant
    }

    override fun onDestroyView() {
        binding.viewpager.unregisterOnPageChangeCallback(pageCallback)
        super.onDestroyView()
    }
}
