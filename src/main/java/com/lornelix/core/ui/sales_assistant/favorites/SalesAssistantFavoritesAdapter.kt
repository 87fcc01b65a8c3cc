/*
 * Shows favorite documents as file rows in a RecyclerView and diffs each submitted list against
 * the current one with DiffCallback. Rows are matched by path and redrawn only when the whole
 * FavoriteDocument differs by equals. Each bound row forwards content clicks and favorite-icon
 * clicks to the two callbacks given at construction.
 */
package com.lornelix.core.ui.sales_assistant.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.FileRowBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.sales_assistant.FavoriteDocument

class SalesAssistantFavoritesAdapter(
    private val onItemClick: (FavoriteDocument) -> Unit,
    private val onFavoriteClick: (FavoriteDocument) -> Unit
) : ListAdapter<FavoriteDocument, SalesAssistantFavoritesAdapter.ViewHolder>(DiffCallback) {

    // region Data Setters
    fun replaceItems(newList: List<FavoriteDocument>) {
        // submitList diffs on a background thread and swaps the list asynchronously, so getItem
        // may still return old items right after this returns.
        submitList(newList)
    }
    // endregion

    // region DiffUtil
    object DiffCallback : DiffUtil.ItemCallback<FavoriteDocument>() {
        override fun areItemsTheSame(oldItem: FavoriteDocument, newItem: FavoriteDocument): Boolean {
            // Path is the identity, so two entries with the same path count as one item that moved
            // or changed.
            return oldItem.path == newItem.path
        }

        override fun areContentsTheSame(oldItem: FavoriteDocument, newItem: FavoriteDocument): Boolean {
            return oldItem == newItem
        }
    }
    // endregion

    // region ViewHolder
    inner class ViewHolder(binding: FileRowBinding): BindingViewHolder<FileRowBinding>(binding)
    // endregion

    // region RecyclerView.Adapter Overrides
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The listeners capture this item and are set again on every bind, so a recycled row does
         * not report the item it showed before.
         */
        val item = getItem(position)

        holder.binding.rootView.apply {
            bindFavorite(item)

            setOnContentClickListener {
                onItemClick.invoke(item)
            }

            setOnFavoriteClickListener {
                onFavoriteClick.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = FileRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
    // endregion
}
