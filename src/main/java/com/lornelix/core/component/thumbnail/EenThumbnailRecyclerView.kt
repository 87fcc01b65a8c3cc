package com.lornelix.core.component.thumbnail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.ui.video_search.view.ThumbnailRecyclerViewAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * EenThumbnailRecyclerView is used to display thumbnails.
 */
class EenThumbnailRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Null until initAdapter runs; until then every method here does nothing or returns null.
     */
    private var adapter: ThumbnailRecyclerViewAdapter? = null

    init {
        // Vertical and not reversed, so the first item sits at the top.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun initAdapter(
        coroutineScope: CoroutineScope,
        getItems: (EenThumbnailRecyclerView.ThumbnailItem) -> Flow<PagingData<EenThumbnailViewPager.PagerItem>>,
        listener: ThumbnailRecyclerViewAdapter.TimeRangeListener
    ) {
        adapter = ThumbnailRecyclerViewAdapter(
            coroutineScope,
            getItems,
            listener
        )
        // A second initAdapter call replaces the adapter, and the previous one's items and state
        // are dropped.
        setAdapter(adapter)
    }

    /** Replaces the provider the adapter loads its paged items from. */
    fun updateItems(
        getItems: (EenThumbnailRecyclerView.ThumbnailItem) -> Flow<PagingData<EenThumbnailViewPager.PagerItem>>
    ) {
        adapter?.updateItemsProvider(getItems)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(data: List<ThumbnailItem>) {
        adapter?.items = data
        // The whole list is replaced, so every row is rebound at once; this is why the
        // NotifyDataSetChanged lint warning is suppressed.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Null means no adapter yet, which is different from an adapter with zero items.
     */
    fun getItemCount(): Int? = adapter?.itemCount

    /**
     * Time interval shown by one row.
     *
     * @property id Item id.
     * @property intervalBegin Start of the interval.
     * @property intervalEnd End of the interval.
     * @property itemCount The number of items in the interval.
     */
    data class ThumbnailItem(
        val id: String?,
        val intervalBegin: DateTime?,
        val intervalEnd: DateTime?,
        val itemCount: Int?
    )
}
