package com.lornelix.core.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.ui.binding.SearchBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.hanwha.android.R

/**
 * Full-screen search over the given containers: one tab and one page each (SearchOptionsFragmentAdapter),
 * a toolbar whose search text every page filters by (SearchViewModel.searchQuery).
 */
class SearchDialogFragment : DialogFragment() {

    /** Told of the item picked on a page; the caller that opened the dialog implements it. */
    interface SearchListener {
        fun onSearchItemSelected(fragment: DialogFragment?, item: SearchItem)
    }

    private val searchViewModel: SearchViewModel by viewModels()
    private var binding: SearchBinding? = null

    @Suppress("UNCHECKED_CAST")
    private val containers: List<SearchContainer<*>>
        get() = requireArguments().getSerializable(CONTAINERS_KEY) as List<SearchContainer<*>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SearchBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val items = containers
        binding.toolbar.headerText = getString(items.first().header)
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() = dismissSearch(cancel = true, dismiss = true, navigate = false)
            override fun onSearchCancel() = dismissSearch(cancel = true, dismiss = true, navigate = false)
            override fun onSearchValueChange(text: String) {
                searchViewModel.searchQuery.value = text
            }
        })
        binding.toolbar.enterSearch(false)
        binding.viewPager.adapter = SearchOptionsFragmentAdapter(this, items)
        binding.tabLayout.isVisible = items.size > 1
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(items[position].header)
        }.attach()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Hands a picked item to the listener that opened the dialog (its target or parent), then closes. */
    fun onItemSelected(item: SearchItem) {
        ((parentFragment as? SearchListener) ?: (activity as? SearchListener))?.onSearchItemSelected(this, item)
        dismissSearch(cancel = false, dismiss = true, navigate = true)
    }

    /** Closes the dialog; the flags tell what ended the search, and each way it is dismissed. */
    @Suppress("UNUSED_PARAMETER")
    fun dismissSearch(cancel: Boolean, dismiss: Boolean, navigate: Boolean) {
        dismissAllowingStateLoss()
    }

    companion object {
        private const val CONTAINERS_KEY = "search_containers"

        fun newInstance(vararg containers: SearchContainer<*>): SearchDialogFragment =
            SearchDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(CONTAINERS_KEY, ArrayList(containers.toList())) }
            }
    }
}
