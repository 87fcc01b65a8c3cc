/*
 * Shows one row per time-bucket item, with a time range label, a hit counter, a thumbnail pager
 * and tabs linked to that pager. Callers replace `items`, which `getItemCount` and
 * `onBindViewHolder` read, while `getItems` supplies each row's paged thumbnails. Binding a row
 * cancels that holder's previous collectors and tab listener before starting new ones, so a
 * recycled view only shows data for its current item. Row arrow clicks and thumbnail clicks go out
 * through `TimeRangeListener`.
 */
package com.lornelix.core.ui.video_search.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.thumbnail.EenThumbnailRecyclerView
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager
import com.lornelix.hanwha.android.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.ui.binding.ThumbnailItemBinding

class ThumbnailRecyclerViewAdapter(
    private val coroutineScope: CoroutineScope,
    private var getItems: (EenThumbnailRecyclerView.ThumbnailItem) -> Flow<PagingData<EenThumbnailViewPager.PagerItem>>,
    private val listener: TimeRangeListener
) : RecyclerView.Adapter<ThumbnailRecyclerViewAdapter.VideoSearchTimeBreakupViewHolder>() {
    companion object {
        /**
         * Joda pattern of clock hour (1–12) plus half-day marker, so 15:00 prints like "3 PM" in
         * the default locale.
         */
        const val TIME_FORMAT = "h a"
    }

    var items: List<EenThumbnailRecyclerView.ThumbnailItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItemsProvider(
        getItems: (EenThumbnailRecyclerView.ThumbnailItem) -> Flow<PagingData<EenThumbnailViewPager.PagerItem>>
    ) {
        this.getItems = getItems
        // Rebinding every row makes each holder cancel its old hits job and call `collectHits`
        // again with the new provider.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VideoSearchTimeBreakupViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoSearchTimeBreakupViewHolder {
        val binding =
            ThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoSearchTimeBreakupViewHolder(binding)
    }

    inner class VideoSearchTimeBreakupViewHolder(binding: ThumbnailItemBinding) :
        BindingViewHolder<ThumbnailItemBinding>(binding) {
        /**
         * Kept per holder so the next `bind` can remove or cancel the previous listener and jobs.
         * Without this, a recycled holder would stack tab listeners and run two collectors that
         * both submit into the same pager.
         */
        private var tabListener: TabLayout.OnTabSelectedListener? = null
        private var loadStateJob: Job? = null
        private var hitsJob: Job? = null

        private fun onItemClicked(item: EenThumbnailRecyclerView.ThumbnailItem, view: View) {
            // If either bound is null, it returns without notifying the listener.
            listener.onTimeRangeSelected(
                item.intervalBegin ?: return,
                item.intervalEnd ?: return
            )
        }

        fun bind(item: EenThumbnailRecyclerView.ThumbnailItem) {
            // A null count is treated as 0, and tabs only show when there is more than one
            // thumbnail.
            binding.tabLayout.isVisible = (item.itemCount ?: 0) > 1
            // The counter starts as just the total, for example "5". The tab listener later
            // rewrites it as "selected/total".
            binding.counterText.text = (item.itemCount ?: 0).toString()
            binding.timePeriod.text = formatTimeRange(item)
            binding.nextArrow.setOnClickListener { onItemClicked(item, it) }

            tabListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tab index 2 with text "5": `split("/")` gives only ["5"], so `original` is
                    // "5" and the text becomes "3/5". A later selection splits "3/5" and keeps
                    // "5", so the total survives repeated selections.
                    val selected = 1 + (tab?.position ?: 0)
                    val original = binding.counterText.text.split("/").getOrNull(1)
                        ?: binding.counterText.text
                    binding.counterText.text = "$selected/$original"
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }.also { tabListener = it })
            // Null thumbnail clicks are dropped rather than forwarded.
            binding.viewPager.init(onItemClick = {
                listener.onThumbnailClick(it ?: return@init)
            })
            binding.viewPager.attachTabLayout(binding.tabLayout)

            loadStateJob?.cancel()
            // Runs in the adapter's scope, not a view-bound one, so it lives until the next `bind`
            // cancels it or the scope ends.
            loadStateJob = coroutineScope.launch {
                binding.viewPager.getLoadStateFlow()?.collect { loadState ->
                    if (loadState.refresh is LoadState.Loading) {
                        // Reset the tab layout while the pager refreshes.
                        binding.tabLayout.postSelectedTabRefresh(0)
                    }
                }
            }
            hitsJob?.cancel()
            hitsJob = collectHits(item)
        }

        /**
         * Returns the item's time range formatted as "h a - h a", or ending in "Now" when the range has not ended yet.
         */
        fun formatTimeRange(item: EenThumbnailRecyclerView.ThumbnailItem): String = buildString {
            val formatter = DateTimeFormat.forPattern(TIME_FORMAT)
            // If either bound is null, the result is an empty string.
            val begin = item.intervalBegin?.withZone(DateTimeZone.getDefault()) ?: return@buildString
            val end = item.intervalEnd?.withZone(DateTimeZone.getDefault()) ?: return@buildString
            append(formatter.print(begin))
            append(" - ")
            // A range that has not ended yet is shown open-ended, for example 14:00–16:00 checked
            // at 15:30 prints "2 PM - Now".
            append(
                if (end.isBeforeNow) formatter.print(end)
                else itemView.context?.getString(R.string.Now)
            )
        }

        /**
         * Every `PagingData` emitted for the item is pushed into the pager, and null emissions are
         * skipped. The returned Job lets `bind` cancel this collection when the holder is reused.
         */
        fun collectHits(item: EenThumbnailRecyclerView.ThumbnailItem): Job =
            coroutineScope.launch {
                getItems.invoke(item).collect {
                    binding.viewPager.submitData(it ?: return@collect)
                }
            }
    }

    /**
     * Both methods default to `Unit`, so an implementer overrides only the events it needs.
     */
    interface TimeRangeListener {
        /**
         * A time slot has been clicked. Time range between from (inclusive) ~ to (exclusive)
         */
        fun onTimeRangeSelected(from: DateTime, to: DateTime) = Unit

        fun onThumbnailClick(item: EenThumbnailViewPager.PagerItem) = Unit
    }

    override fun getItemCount(): Int = items.size
}
