package com.lornelix.core.ui.search_dynamic.tag

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentTagSearchBinding
import com.lornelix.core.ui.search_dynamic.DynamicSearchDirections
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.ui.search_dynamic.DynamicSearchBaseFragment
import com.lornelix.core.util.showErrorToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The tags tab of the dynamic search: tags whose name contains the search text; a picked tag
 * opens on the tags home.
 */
class TagSearchFragment :
    DynamicSearchBaseFragment<FragmentTagSearchBinding>(FragmentTagSearchBinding::inflate) {

    private val viewModel: TagSearchViewModel by viewModels { VMSDatabaseViewModelFactory() }
    private val tagAdapter = TagAdapter { tag ->
        findNavController().navigate(DynamicSearchDirections.actionToSearch(tag))
    }
    private val loadingState = EenLoadStateAdapter()

    override fun onSearchTextChanged(text: String) {
        viewModel.setQuery(text)
    }

    private fun collectTags() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.tags().collectLatest(tagAdapter::submitData)
        }
    }

    private fun initRecycler() {
        binding.emptyState.reason = EenEmptyState.Reason.NO_RESULT
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            adapter = tagAdapter.withLoadStateFooter(loadingState)
        }
        tagAdapter.addLoadStateListener { loadState ->
            when (val refreshState = loadState.refresh) {
                is LoadState.NotLoading -> {
                    binding.emptyState.isInvisible =
                        !(loadState.append.endOfPaginationReached && tagAdapter.itemCount <= 0)
                    binding.loader.isVisible = false
                }
                is LoadState.Error -> {
                    binding.loader.isVisible = false
                    showErrorToast(refreshState.error)
                }
                is LoadState.Loading -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        collectTags()
    }
}
