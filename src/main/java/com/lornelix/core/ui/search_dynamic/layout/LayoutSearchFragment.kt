package com.lornelix.core.ui.search_dynamic.layout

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
import app.ui.binding.LayoutSearchBinding
import com.lornelix.core.LayoutNavDirections
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.ui.search_dynamic.DynamicSearchBaseFragment
import com.lornelix.core.util.showErrorToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The layouts tab of the dynamic search: layouts whose name matches the search text; a picked
 * layout opens on the layouts home.
 */
class LayoutSearchFragment :
    DynamicSearchBaseFragment<LayoutSearchBinding>(LayoutSearchBinding::inflate) {

    private val viewModel: LayoutSearchViewModel by viewModels { VMSDatabaseViewModelFactory() }
    private val layoutAdapter = LayoutAdapter { layout ->
        findNavController().navigate(LayoutNavDirections.openLayoutsHome(layout))
    }
    private val loadingState = EenLoadStateAdapter()

    override fun onSearchTextChanged(text: String) {
        viewModel.setQuery(text)
    }

    private fun collectLayouts() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.layouts().collectLatest(layoutAdapter::submitData)
        }
    }

    private fun initRecycler() {
        binding.emptyState.reason = EenEmptyState.Reason.NO_RESULT
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            adapter = layoutAdapter.withLoadStateFooter(loadingState)
        }
        layoutAdapter.addLoadStateListener { loadState ->
            when (val refreshState = loadState.refresh) {
                is LoadState.NotLoading -> {
                    binding.emptyState.isInvisible =
                        !(loadState.append.endOfPaginationReached && layoutAdapter.itemCount <= 0)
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
        collectLayouts()
    }
}
