/*
 * Shows paged layout search results as a list of names and hands a tapped layout to onSelect.
 * Paging supplies the items, onCreateViewHolder inflates a SearchItemBinding row, and
 * onBindViewHolder fills it with the item at that position. LayoutDiffCallback tells Paging which
 * rows stand for the same layout, so only changed rows are redrawn when a new page list arrives.
 */
package com.lornelix.core.ui.search_dynamic.layout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import ui.automation.setCellSuffixDescription
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.layout.LayoutV3
import app.ui.binding.SearchItemBinding

/**
 * onSelect runs each time a bound row is tapped; the adapter keeps no selection state of its own.
 */
class LayoutAdapter(
    val onSelect: (LayoutV3) -> Unit,
) : PagingDataAdapter<LayoutV3, LayoutAdapter.LayoutViewHolder>(
    LayoutDiffCallback,
) {
    inner class LayoutViewHolder(binding: SearchItemBinding) :
        BindingViewHolder<SearchItemBinding>(binding)

    /**
     * Rows match by id, so a layout whose name changes between loads keeps its row and is only
     * rebound, since LayoutV3 equality then differs.
     */
    object LayoutDiffCallback : DiffUtil.ItemCallback<LayoutV3>() {
        override fun areItemsTheSame(oldItem: LayoutV3, newItem: LayoutV3): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LayoutV3, newItem: LayoutV3): Boolean = oldItem == newItem
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int): Unit = with(holder.binding) {
        // getItem also tells Paging which row is shown, so the next page loads near the end. A null
        // placeholder leaves the row's views and click listener as they are.
        val layout = getItem(position)
        layout?.let {
            value.text = it.name
            // This runs on every bind, so a recycled view gets the description for its new
            // position rather than the old one.
            value.setCellSuffixDescription(position, "list_search_name")
            // The listener captures this row's layout and replaces the one set when the view
            // showed another row.
            root.setOnClickListener { _ -> onSelect(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        return LayoutViewHolder(SearchItemBinding.inflate(inflater, parent, false))
    }
}
