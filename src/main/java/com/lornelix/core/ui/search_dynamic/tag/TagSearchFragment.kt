/*
 * Uses the same wiring as the layouts tab, over tags. onSearchTextChanged hands the text to
 * TagSearchViewModel. collectSearchPages submits its tags() flow to tagAdapter, and
 * showPagedSearchResults shows the pages, the empty state and the loader.
 */
package com.lornelix.core.ui.search_dynamic.tag

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentTagSearchBinding
import com.lornelix.core.ui.search_dynamic.DynamicSearchDirections
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.ui.search_dynamic.DynamicSearchBaseFragment
import com.lornelix.core.ui.search_dynamic.collectSearchPages
import com.lornelix.core.ui.search_dynamic.showPagedSearchResults

/**
 * The tags tab of the dynamic search: tags whose name contains the search text; a picked tag
 * opens on the tags home.
 */
class TagSearchFragment :
    DynamicSearchBaseFragment<FragmentTagSearchBinding>(FragmentTagSearchBinding::inflate) {

    private val viewModel: TagSearchViewModel by viewModels { VMSDatabaseViewModelFactory() }
    /**
     * A tapped tag navigates through DynamicSearchDirections.actionToSearch with the tag as
     * argument. The controller is found at tap time because the adapter exists before the view.
     */
    private val tagAdapter = TagAdapter { tag ->
        findNavController().navigate(DynamicSearchDirections.actionToSearch(tag))
    }

    override fun onSearchTextChanged(text: String) {
        // Touches no view, only the view model's query.
        viewModel.setQuery(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPagedSearchResults(tagAdapter, binding.recycler, binding.emptyState, binding.loader)
        collectSearchPages(tagAdapter) { viewModel.tags() }
    }
}
