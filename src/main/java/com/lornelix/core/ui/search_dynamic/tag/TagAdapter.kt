/*
 * Shows paged tag search results by name and passes a tapped tag to onSelect. Paging supplies the
 * items, onCreateViewHolder inflates a TagSearchItemBinding row and onBindViewHolder writes the
 * tag's name into it. TagDiffCallback lets Paging keep a row in place when a new page list still
 * contains a tag of the same name.
 */
package com.lornelix.core.ui.search_dynamic.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.Tag
import app.ui.binding.TagSearchItemBinding

class TagAdapter(
    val onSelect: (Tag) -> Unit,
) : PagingDataAdapter<Tag, TagAdapter.TagViewHolder>(
    TagDiffCallback,
) {
    inner class TagViewHolder(binding: TagSearchItemBinding) :
        BindingViewHolder<TagSearchItemBinding>(binding)

    object TagDiffCallback : DiffUtil.ItemCallback<Tag>() {
        /**
         * Tags are matched by name alone, so a changed tag with an unchanged name is rebound in
         * its existing row.
         */
        override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean = oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean = oldItem == newItem
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int): Unit = with(holder.binding) {
        // getItem also tells Paging which row is shown, so the next page loads near the end. A null
        // placeholder leaves the row unbound.
        val tag = getItem(position)
        tag?.let {
            value.text = it.name
            // Rebinding replaces the listener, so a recycled row reports the tag it now shows.
            root.setOnClickListener { _ -> onSelect(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return TagViewHolder(TagSearchItemBinding.inflate(inflater, parent, false))
    }
}
