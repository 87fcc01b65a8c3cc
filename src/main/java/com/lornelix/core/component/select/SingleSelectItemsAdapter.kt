/*
 * Binds the rows of a single-choice list and keeps the picked item in selected, so the mark
 * survives rebinding as rows scroll. A tap on a tagged row moves the selection, redraws the old
 * and the new row, then passes the item to the callback. Plain rows are left without a click
 * handler.
 */
package com.lornelix.core.component.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleSelectionItemBinding
import callback.ItemCallback
import com.lornelix.core.component.BindingViewHolder

/**
 * Rows of [EenSingleSelectionRecyclerView]: a tagged item can be picked and shows whether it is
 * the selected one; a plain item is a caption that cannot be picked.
 */
class SingleSelectItemsAdapter(
    private val items: List<EenSingleSelectionRecyclerView.SelectItem>,
    private var selected: EenSingleSelectionRecyclerView.TaggedItem?,
    private val callback: ItemCallback<EenSingleSelectionRecyclerView.TaggedItem>,
) : RecyclerView.Adapter<SingleSelectItemsAdapter.ItemViewHolder>() {

    class ItemViewHolder(binding: SingleSelectionItemBinding) :
        BindingViewHolder<SingleSelectionItemBinding>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(SingleSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val row = holder.binding.root
        val item = items[position]
        row.header = item.value
        /**
         * Compared by identity, so an equal but different instance is not marked.
         */
        row.isSelected = item === selected
        when (item) {
            is EenSingleSelectionRecyclerView.TaggedItem -> row.setOnClickListener {
                val previous = selected
                selected = item
                // Rebinding the old row clears its mark; before the first pick there is none to
                // clear.
                previous?.let { notifyItemChanged(items.indexOf(it)) }
                notifyItemChanged(items.indexOf(item))
                callback(item)
            }
            is EenSingleSelectionRecyclerView.PlainItem -> {
                // Rows are recycled, so a view that last showed a tagged item would otherwise keep
                // its listener.
                row.setOnClickListener(null)
                row.isClickable = false
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
