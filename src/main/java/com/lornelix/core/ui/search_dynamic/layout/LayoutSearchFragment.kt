/*
 * Wires the layouts tab to the shared paging helpers. onSearchTextChanged pushes the query to
 * LayoutSearchViewModel. collectSearchPages feeds layoutAdapter from its layouts flow while the
 * view is started, and showPagedSearchResults drives the list, the empty state and the loader.
 */
package com.lornelix.core.ui.search_dynamic.layout

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.LayoutSearchBinding
import com.lornelix.core.LayoutNavDirections
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.ui.search_dynamic.DynamicSearchBaseFragment
import com.lornelix.core.ui.search_dynamic.collectSearchPages
import com.lornelix.core.ui.search_dynamic.showPagedSearchResults

/**
 * The layouts tab of the dynamic search: layouts whose name matches the search text; a picked
 * layout opens on the layouts home.
 */
class LayoutSearchFragment :
    DynamicSearchBaseFragment<LayoutSearchBinding>(LayoutSearchBinding::inflate) {

    private val viewModel: LayoutSearchViewModel by viewModels { VMSDatabaseViewModelFactory() }
    /**
     * The adapter is created with the fragment, before any view exists, so the click handler looks
     * up the NavController only when tapped.
     */
    private val layoutAdapter = LayoutAdapter { layout ->
        findNavController().navigate(LayoutNavDirections.openLayoutsHome(layout))
    }

    override fun onSearchTextChanged(text: String) {
        viewModel.setQuery(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPagedSearchResults(layoutAdapter, binding.recycler, binding.emptyState, binding.loader)
        // The lambda runs again on each restart, so a fresh layouts() flow is collected after
        // every return to STARTED.
        collectSearchPages(layoutAdapter) { viewModel.layouts() }
    }
}
