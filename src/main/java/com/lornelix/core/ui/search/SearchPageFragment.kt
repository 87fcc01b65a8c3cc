package com.lornelix.core.ui.search

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchItemsBinding
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.model.search.SearchContainer
import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.ui.BindingFragment

/**
 * One page of SearchDialogFragment: the container's items, narrowed to those that contain the
 * dialog's search text (SearchItem.contains), or the empty state when none does.
 */
abstract class SearchPageFragment<T : SearchItem> :
    BindingFragment<SearchItemsBinding>(SearchItemsBinding::inflate) {

    /** The dialog's view model, which holds the search text. */
    protected val searchViewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The items to search in; pages whose container starts empty replace them when loaded. */
    protected var allItems: List<T> = emptyList()

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    abstract fun showItems(items: List<T>)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        allItems = (requireArguments().getSerializable(CONTAINER_KEY) as SearchContainer<T>).items
        binding.itemsRecycler.layoutManager = LinearLayoutManager(view.context)
        binding.itemsRecycler.adapter = createAdapter()
        binding.progressBar.isVisible = false
        searchViewModel.searchQuery.observe(viewLifecycleOwner) { filter() }
        filter()
    }

    protected fun filter() {
        val query = searchViewModel.searchQuery.value.orEmpty()
        val items = if (query.isEmpty()) allItems else allItems.filter { it.contains(query) }
        showItems(items)
        binding.emptyState.reason =
            if (query.isEmpty()) EenEmptyState.Reason.NO_CAMERAS else EenEmptyState.Reason.NO_RESULT
        binding.emptyState.isVisible = items.isEmpty()
        binding.itemsRecycler.isVisible = items.isNotEmpty()
    }

    /** Hands a picked item to the dialog. */
    protected fun onItemPicked(item: SearchItem) {
        (parentFragment as? SearchDialogFragment)?.onItemSelected(item)
    }

    companion object {
        const val CONTAINER_KEY = "search_container"

        fun <F : SearchPageFragment<*>> F.withContainer(container: SearchContainer<*>): F = apply {
            arguments = Bundle().apply { putSerializable(CONTAINER_KEY, container) }
        }
    }
}
