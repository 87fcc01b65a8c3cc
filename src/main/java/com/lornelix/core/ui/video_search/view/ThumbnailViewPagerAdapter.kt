/*
 * Pages PagerItem thumbnails into a view pager. Each page gets an inflated binding, and binding
 * loads the thumbnail, shows the timestamp in the local zone and wires the click. The constructor
 * lambdas are the adapter's only links outward: registerZoomyForView runs on every bind, and
 * onItemClickListener runs on a tap. ThumbnailDiffCallback matches items by id and rebinds them
 * when they are no longer equal. findPositionByTimestamp lets a caller jump to a page by its exact
 * timestamp string.
 */
package com.lornelix.core.ui.video_search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import app.ui.binding.VideoSearchViewPagerBinding

class ThumbnailViewPagerAdapter(
    private val onItemClickListener: ((EenThumbnailViewPager.PagerItem) -> Unit)? = null,
    private val registerZoomyForView: (view: View) -> Unit = {},
) : PagingDataAdapter<EenThumbnailViewPager.PagerItem, ThumbnailViewPagerAdapter.ThumbnailViewHolder>(
    ThumbnailDiffCallback
) {

    // Returns null for a placeholder that has not loaded yet, or for a position Paging has not
    // filled.
    fun getItemAt(position: Int): EenThumbnailViewPager.PagerItem? = getItem(position)

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // A placeholder returns without binding, so a recycled holder keeps showing the previous
        // item until the real item arrives.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = VideoSearchViewPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    // Scans only the items currently held, in order, and returns the first exact string match. A
    // timestamp for the same instant written in another format does not match.
    fun findPositionByTimestamp(timeStamp: String): Int? {
        val itemCount = this.itemCount
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (timeStamp == item?.timestamp) return i
        }
        return null
    }

    inner class ThumbnailViewHolder(binding: VideoSearchViewPagerBinding) :
        BindingViewHolder<VideoSearchViewPagerBinding>(binding) {
        private fun onThumbnailClick(item: EenThumbnailViewPager.PagerItem, view: View) {
            onItemClickListener?.invoke(item)
        }

        fun bind(item: EenThumbnailViewPager.PagerItem) {
            with(binding) {
                // the timestamp is shown in the device's time zone
                val dateTime = DateTime.parse(item.timestamp)

                preview.apply {
                    // A null deviceId skips only the thumbnail load. The timestamp, zoom
                    // registration and click listener are still updated for this item.
                    item.deviceId?.let { deviceId ->
                        loadThumbnail(
                            deviceId = deviceId,
                            dateTime = dateTime,
                            fragmentBaseUrl = item.visibleObject?.boundingBox,
                        )
                    }

                    // Converts to the default zone without changing the instant. For example,
                    // "2020-01-01T10:00:00Z" with a UTC+2 default shows 12:00.
                    setTimestamp(dateTime.withZone(DateTimeZone.getDefault()))
                    registerZoomyForView(this)

                    // The lambda captures this bind's item, so a recycled page always reports the
                    // item it currently shows.
                    if (onItemClickListener != null) {
                        setOnClickListener { v -> onThumbnailClick(item, v) }
                    } else {
                        setOnClickListener(null)
                    }

                }
            }
        }
    }


    object ThumbnailDiffCallback : DiffUtil.ItemCallback<EenThumbnailViewPager.PagerItem>() {
        override fun areItemsTheSame(
            oldItem: EenThumbnailViewPager.PagerItem,
            newItem: EenThumbnailViewPager.PagerItem
        ): Boolean {
            // Identity is the id alone, so an item whose other fields change is treated as the
            // same page updated in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: EenThumbnailViewPager.PagerItem,
            newItem: EenThumbnailViewPager.PagerItem
        ): Boolean {
            // Uses equality, so any differing field triggers a rebind of that page.
            return oldItem == newItem
        }
    }
}
