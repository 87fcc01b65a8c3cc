/*
 * Shows a fixed list of search history entries in a RecyclerView as icon-and-title rows and passes
 * the tapped entry to a caller-supplied callback, which does nothing by default.
 * onCreateViewHolder inflates a row binding, onBindViewHolder hands the entry at that position to
 * the holder, and the holder fills the views and wires the click.
 */
package com.lornelix.core.component.video_search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.BindingViewHolder
import app.ui.binding.SearchHistoryItemBinding

internal class SearchHistoryRecyclerViewAdapter(
    private val items: List<EenSearchHistoryRecyclerView.Item>,
    private val onItemClickListener: (EenSearchHistoryRecyclerView.Item) -> Unit = {}
) : RecyclerView.Adapter<SearchHistoryRecyclerViewAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(
        binding: SearchHistoryItemBinding
    ) : BindingViewHolder<SearchHistoryItemBinding>(binding) {

        fun bind(item: EenSearchHistoryRecyclerView.Item) {
            binding.icon.setImageResource(item.icon)
            binding.title.text = item.title
            // This is set again on every bind, so a recycled row reports the entry it now shows
            // and not one it showed earlier.
            binding.root.setOnClickListener { onItemClickListener(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        SearchHistoryItemBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            .let { ItemViewHolder(it) }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
