package com.lornelix.core.ui.search_dynamic

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.util.showErrorToast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The result list of a name-search tab (layouts, tags): [adapter]'s pages in [recycler] with a
 * loading footer, the no-result state once the last page is in and nothing matched, and [loader]
 * hidden once the first load ends; a failed load is toasted.
 */
fun Fragment.showPagedSearchResults(
    adapter: PagingDataAdapter<*, *>,
    recycler: RecyclerView,
    emptyState: EenEmptyState,
    loader: View,
) {
    emptyState.reason = EenEmptyState.Reason.NO_RESULT
    recycler.apply {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        this.adapter = adapter.withLoadStateFooter(EenLoadStateAdapter())
    }
    val listener: (CombinedLoadStates) -> Unit = { loadState ->
        when (val refreshState = loadState.refresh) {
            is LoadState.NotLoading -> {
                emptyState.isInvisible =
                    !(loadState.append.endOfPaginationReached && adapter.itemCount <= 0)
                loader.isVisible = false
            }
            is LoadState.Error -> {
                loader.isVisible = false
                showErrorToast(refreshState.error)
            }
            is LoadState.Loading -> Unit
        }
    }
    adapter.addLoadStateListener(listener)
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            adapter.removeLoadStateListener(listener)
        }
    })
}

/**
 * Hands the pages of [pages] to [adapter] while the view is started.
 */
fun <T : Any> Fragment.collectSearchPages(adapter: PagingDataAdapter<T, *>, pages: () -> Flow<PagingData<T>>) =
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            pages().collectLatest(adapter::submitData)
        }
    }
