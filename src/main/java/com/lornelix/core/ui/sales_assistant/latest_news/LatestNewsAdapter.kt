/*
 * Shows the latest-news list in a RecyclerView. updateNews hands a list to ListAdapter, which
 * compares it with the current one through NewsDiffCallback and rebinds only the rows that
 * changed. Each row's holder fills in the thumbnail, title, HTML description and date. It reports
 * taps through the onNewsClicked callback given to the constructor.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemLatestNewsBinding
import com.bumptech.glide.Glide
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.sales_assistant.LatestNews

class LatestNewsAdapter(
    private val onNewsClicked: (LatestNews) -> Unit,
) : ListAdapter<LatestNews, LatestNewsAdapter.NewsViewHolder>(NewsDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding = ItemLatestNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The whole list is replaced, and ListAdapter works out the differences asynchronously, so
     * rows may change only after this call has returned.
     */
    fun updateNews(news: List<LatestNews>) {
        submitList(news)
    }

    /**
     * Items are matched by title, and their contents compare every field the row shows, so a
     * changed description, date or thumbnail redraws the row.
     */
    object NewsDiffCallback : DiffUtil.ItemCallback<LatestNews>() {
        /**
         * The title serves as an item's identity, so two items with the same title are treated as
         * one row across updates.
         */
        override fun areItemsTheSame(oldItem: LatestNews, newItem: LatestNews): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: LatestNews, newItem: LatestNews): Boolean {
            return oldItem.title == newItem.title &&
                oldItem.description == newItem.description &&
                oldItem.date == newItem.date &&
                oldItem.thumbnailUrl == newItem.thumbnailUrl
        }
    }

    inner class NewsViewHolder(binding: ItemLatestNewsBinding) :
        BindingViewHolder<ItemLatestNewsBinding>(binding) {

        fun bind(item: LatestNews) {
            binding.root.apply {
                // The listener is set again on every bind, so a recycled view reports the item it
                // now shows and not the one it held before.
                setOnClickListener {
                    onNewsClicked(item)
                }
            }

            // Glide loads the image asynchronously into the view and ties the request to it, so
            // binding a recycled row replaces that row's earlier request.
            Glide.with(binding.root.context).load(item.thumbnailUrl)
                .into(binding.image)
            binding.title.text = item.title
            // The flag-less Html.fromHtml is deprecated, but it still parses the description, so
            // markup shows as styled text rather than as literal tags.
            @Suppress("DEPRECATION")
            binding.description.text = Html.fromHtml(item.description)
            binding.date.text = item.date
        }
    }
}
