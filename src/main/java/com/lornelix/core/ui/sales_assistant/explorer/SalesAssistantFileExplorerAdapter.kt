/*
 * Shows FirebaseNode rows in a RecyclerView through ListAdapter diffing. Each row is bound to its
 * node, and its content and favorite clicks are passed to the two callbacks given in the
 * constructor, together with that node.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.FileRowBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.ui.sales_assistant.FirebaseNode

class SalesAssistantFileExplorerAdapter(val onItemClick: (FirebaseNode) -> Unit, val onFavoriteClick: (FirebaseNode, isFavorite: Boolean) -> Unit) : ListAdapter<FirebaseNode, SalesAssistantFileExplorerAdapter.FileViewHolder>(
    FileDiffCallback) {

    object FileDiffCallback : DiffUtil.ItemCallback<FirebaseNode>() {
        /**
         * Rows are matched across lists by reference path, so a node at the same path keeps its
         * row and is rebound only when equals reports a change.
         */
        override fun areItemsTheSame(oldItem: FirebaseNode, newItem: FirebaseNode): Boolean = oldItem.reference.path == newItem.reference.path
        override fun areContentsTheSame(oldItem: FirebaseNode, newItem: FirebaseNode): Boolean = oldItem == newItem
    }

    inner class FileViewHolder(binding: FileRowBinding) : BindingViewHolder<FileRowBinding>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row view itself.
         */
        return FileViewHolder(FileRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val fileNode = getItem(position)
        val rowView = holder.binding.rootView
        rowView.bindNode(fileNode)

        // Listeners are set again on every bind, so a recycled row reports the node it currently
        // shows rather than an earlier one.
        rowView.setOnContentClickListener { onItemClick(fileNode) }
        rowView.setOnFavoriteClickListener { isFavorite -> onFavoriteClick(fileNode, isFavorite) }
    }

    fun updateItems(newItems: List<FirebaseNode>) {
        // submitList diffs against the current list off the main thread, and passing the same list
        // instance again is ignored.
        this.submitList(newItems)
    }

}
