/*
 * Shows a paged list of tags as checkable views, checking the one equal to selectedTag and passing
 * clicks to onTagClick with the tag and its adapter position at click time. Paging diffing treats
 * tags with the same name as the same row, and redraws that row when the tags are no longer equal.
 */
package com.lornelix.core.ui.layouts_tags_new.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTagBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.Tag

internal class TagsAdapter(
    private val onTagClick: (Tag, Int) -> Unit
) : PagingDataAdapter<Tag, TagsAdapter.TagViewHolder>(TagDiffCallback) {

    /**
     * Compared with equals against each bound tag; assigning it triggers no rebind here, so
     * visible rows keep their checked state until they are bound again.
     */
    var selectedTag: Tag? = null

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val binding = holder.binding
        // getItem returns null for a placeholder, and then the recycled row keeps whatever text,
        // check and listener it had before.
        getItem(position)?.let {
            binding.root.apply {
                isChecked = this@TagsAdapter.selectedTag == it
                text = it.name
                setOnClickListener { _ ->
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        onTagClick(it, currentPosition)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    object TagDiffCallback : DiffUtil.ItemCallback<Tag>() {
        override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
            // Two different tags with the same name count as one item, so a change of other fields
            // is seen as a content change of that row.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean {
            return oldItem == newItem
        }
    }

    inner class TagViewHolder(binding: ItemTagBinding) : BindingViewHolder<ItemTagBinding>(binding)
}
