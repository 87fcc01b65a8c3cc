/*
 * Hosts one ViewPager2 page per tab from the navigation arguments, with TabLayoutMediator naming
 * the tabs and the selected tab setting the toolbar hint. The query lives in
 * DynamicSearchViewModel so it outlives the view. Each toolbar edit stores the query and pushes it
 * to every page now attached as a child fragment, and register lets a page catch up on the stored
 * text.
 */
package com.lornelix.core.ui.search_dynamic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.SearchBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lornelix.core.component.EenTabLayout
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.search.DynamicSearchItem
import com.lornelix.core.ui.BindingFragment

/**
 * Search over the tabs it is opened with ([DynamicSearchFragmentArgs.tabs]: cameras, layouts,
 * tags): one page per tab, and the toolbar's search text goes to every page, each filtering its
 * own list.
 */
class DynamicSearchFragment : BindingFragment<SearchBinding>(SearchBinding::inflate) {

    private val args: DynamicSearchFragmentArgs by navArgs()
    private val viewModel: DynamicSearchViewModel by viewModels()

    /**
     * A page that starts is brought up to the query typed so far.
     */
    fun register(fragment: DynamicSearchBaseFragment<*>) {
        fragment.onSearchTextChanged(viewModel.searchQuery)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = args.tabs
        binding.viewPager.adapter = TabsAdapter(tabs)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(tabs[position].headerStringRes)
        }.attach()
        binding.tabLayout.addTabSelectedListener(object : EenTabLayout.TabSelectionListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // This listener covers later tab changes only; setupToolbar sets the first tab's
                // hint.
                tab?.let { binding.toolbar.searchHint = getString(tabs[it.position].searchHintStringRes) }
            }
        })
        setupToolbar(tabs.firstOrNull())
    }

    private fun setupToolbar(firstTab: DynamicSearchItem?) = with(binding.toolbar) {
        firstTab?.let { searchHint = getString(it.searchHintStringRes) }
        listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onSearchValueChange(text: String) {
                // The text is stored before the broadcast, so a page that registers later gets the
                // same text.
                viewModel.searchQuery = text
                // Only fragments attached to the child manager receive the text. The pager keeps
                // only some pages alive, which is why register also replays the text.
                childFragmentManager.fragments
                    .filterIsInstance<DynamicSearchBaseFragment<*>>()
                    .forEach { it.onSearchTextChanged(text) }
            }
        }
        showSearchContainer = true
        showBack = true
        // Puts the stored query back into the field when the view is recreated.
        searchText = viewModel.searchQuery
    }

    private inner class TabsAdapter(private val tabs: Array<DynamicSearchItem>) :
        FragmentStateAdapter(this@DynamicSearchFragment) {

        override fun getItemCount(): Int = tabs.size

        /**
         * Each call makes a new fragment from the tab's getInstance, and FragmentStateAdapter
         * restores it from saved state when needed.
         */
        override fun createFragment(position: Int): Fragment = tabs[position].getInstance()
    }
}
