/*
 * Shows a fixed list of `VideoSearchPreviewItem` in a horizontal row of previews, using one
 * `ItemVideoSearchPreviewBinding` per holder. The list is given at construction, with no diffing.
 * Each holder binds by position, with every bind step reading `items[position]` and setting the
 * thumbnail, timestamp, header or counter on the binding's root view. Items of type `Cameras` get
 * a header and a counter, and all other types get a timestamp. Clicks and long clicks send the
 * item at the bound position to the listener.
 */
package com.lornelix.core.ui.video_search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.ui.video_search.model.VideoSearchPreviewItem
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.hanwha.android.R
import app.ui.binding.ItemVideoSearchPreviewBinding

class VideoSearchPreviewAdapter(
    private val items: List<VideoSearchPreviewItem>,
    private val listener: VideoSearchPreviewListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // The count comes straight from the list passed to the constructor.
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemVideoSearchPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // `onCreateViewHolder` only makes `PreviewViewHolder`, and this check is what lets `bind`
        // be called on it.
        if (holder !is PreviewViewHolder)
            return
        holder.bind(position)
    }

    interface VideoSearchPreviewListener {
        fun onItemClick(item: VideoSearchPreviewItem)
        /**
         * By default a long press is not consumed unless an implementer overrides this.
         */
        fun onItemLongClick(item: VideoSearchPreviewItem): Boolean = false
    }


    inner class PreviewViewHolder(binding: ItemVideoSearchPreviewBinding) :
        BindingViewHolder<ItemVideoSearchPreviewBinding>(binding) {
        fun bind(position: Int) {
            bindLayoutParams(position)
            bindThumbnail(position)
            bindTimestamp(position)
            bindCameraHeader(position)
            bindCameraCounter(position)
            // The click lambdas capture the position at bind time and are set again on every bind,
            // so a recycled view dispatches the item it currently shows.
            binding.root.setOnClickListener { dispatchClick(position, it) }
            binding.root.setOnLongClickListener { dispatchLongClick(position, it) }
        }

        private fun bindCameraCounter(position: Int) = with(binding.root) {
            with(items[position]) {
                // Only `Cameras` items get a counter, taken from `repeats`.
                if (type == VideoSearchPreviewItem.Type.Cameras) {
                    setCounter(repeats)
                }
            }
        }

        private fun bindCameraHeader(position: Int) = with(binding.root) {
            with(items[position]) {
                if (this.type == VideoSearchPreviewItem.Type.Cameras) {
                    // A null description skips `setHeader`.
                    description?.let { setHeader(it) }
                }
            }
        }

        private fun bindTimestamp(position: Int) = with(binding.root) {
            with(items[position]) {
                // Every type other than `Cameras` shows its timestamp, so timestamp and header
                // never both get set by this holder.
                if (type != VideoSearchPreviewItem.Type.Cameras) {
                    setTimestamp(timestamp)
                }
            }
        }

        private fun bindThumbnail(position: Int) = with(binding.root) {
            items[position].run {
                // The thumbnail loads only when the item has a `cameraId`, using the item's
                // timestamp alongside it.
                cameraId?.let {
                    loadThumbnail(
                        it,
                        timestamp
                    )
                }
            }
        }

        /**
         * Width comes from the `video_search_preview_width` dimension and height matches the
         * parent. The left margin is 8 dp at position 0 and 4 dp at every later position, and the
         * other margins are 0.
         */
        private fun bindLayoutParams(position: Int) = with(binding.root) {
            val params = FrameLayout.LayoutParams(
                resources.getDimension(R.dimen.video_search_preview_width).toInt(),
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val sidePadding = 4
            params.setMargins(
                if (position == 0) 8.systemDpToPxInt() else sidePadding.systemDpToPxInt(),
                0,
                0,
                0
            )
            layoutParams = params
        }

        private fun dispatchClick(pos: Int, v: View) {
            listener.onItemClick(items[pos])
        }

        private fun dispatchLongClick(
            pos: Int,
            v: View
        ): Boolean = listener.onItemLongClick(items[pos])
    }
}
