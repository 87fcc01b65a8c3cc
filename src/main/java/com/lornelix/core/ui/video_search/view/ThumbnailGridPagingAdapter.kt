/*
 * Shows paged thumbnail items in a grid. Paging supplies the items, and `ThumbnailDiffCallback`
 * compares them first by `id` and then by equality. `onCreateViewHolder` inflates one
 * `VideoSearchGridItemBinding` per holder. `onBindViewHolder` hands each loaded item to
 * `ThumbnailViewHolder.bind`, which fills the preview view first and then wires the optional click
 * and long-click callbacks given to the constructor.
 */
package com.lornelix.core.ui.video_search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView.ThumbnailItem
import org.joda.time.DateTime
import app.ui.binding.VideoSearchGridItemBinding

class ThumbnailGridPagingAdapter(
    private val onItemClick: ((ThumbnailItem) -> Unit)? = null,
    private val onItemLongClick: ((ThumbnailItem) -> Unit)? = null
) : PagingDataAdapter<ThumbnailItem, ThumbnailGridPagingAdapter.ThumbnailViewHolder>(
    ThumbnailDiffCallback.instance
) {

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // `getItem` gives null for a placeholder; the holder is then not bound and keeps whatever
        // its views showed before.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = VideoSearchGridItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return ThumbnailViewHolder(binding)
    }

    inner class ThumbnailViewHolder(binding: VideoSearchGridItemBinding) :
        BindingViewHolder<VideoSearchGridItemBinding>(binding) {
        fun bind(item: ThumbnailItem) {
            bindPreview(item)
            bindClickListeners(item)
        }

        /**
         * A listener is set only when the matching constructor callback exists, and is otherwise
         * cleared, so the view's clickability follows the callbacks.
         */
        private fun bindClickListeners(item: ThumbnailItem) {
            if (onItemClick != null)
                binding.previewThumbnail.setOnClickListener { dispatchClick(item, it) }
            else
                binding.previewThumbnail.setOnClickListener(null)
            if (onItemLongClick != null)
                binding.previewThumbnail.setOnLongClickListener { dispatchLongClick(item, it) }
            else
                binding.previewThumbnail.setOnLongClickListener(null)
        }

        private fun dispatchClick(item: ThumbnailItem, v: View) {
            onItemClick?.invoke(item)
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        private fun dispatchLongClick(item: ThumbnailItem, v: View): Boolean {
            onItemLongClick?.invoke(item)
            return true
        }

        private fun bindPreview(item: ThumbnailItem) {
            // The timestamp is parsed once and used for both the thumbnail load and the timestamp
            // label; a string Joda cannot parse throws here, before any view is set.
            val dateTimeUTC = DateTime.parse(item.timestamp)

            binding.previewThumbnail.apply {
                // A null `thumbnailUrl` skips only the thumbnail load; header, counter and
                // timestamp are still set for that item.
                item.thumbnailUrl?.let { loadThumbnail(it, dateTimeUTC) }
                // Header items show a header and a counter instead of a timestamp, and a null
                // header shows as an empty string. A null counter returns from `bindPreview`
                // early, leaving the counter unset, but `bind` still wires the click listeners
                // afterwards.
                if (item.hasHeader) {
                    setHeader(item.header ?: "")
                    setCounter(item.counter ?: return)
                } else {
                    setTimestamp(dateTimeUTC)
                }
            }
        }
    }

    class ThumbnailDiffCallback : DiffUtil.ItemCallback<ThumbnailItem>() {
        /**
         * Two items are the same row when their ids match, even if other fields differ.
         */
        override fun areItemsTheSame(oldItem: ThumbnailItem, newItem: ThumbnailItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ThumbnailItem, newItem: ThumbnailItem): Boolean {
            // Uses `ThumbnailItem`'s `equals` to decide whether a same-id row must be rebound.
            return oldItem == newItem
        }

        companion object {
            /**
             * The callback holds no state, so one shared instance is passed to the adapter's
             * constructor.
             */
            val instance: ThumbnailDiffCallback = ThumbnailDiffCallback()
        }
    }
}
