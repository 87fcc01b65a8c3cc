package com.lornelix.core.component.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lornelix.core.model.video_search.response.ObjectItem
import com.lornelix.core.ui.video_search.view.ThumbnailViewPagerAdapter
import com.lornelix.core.util.FirebaseEventsUtil
import app.ui.binding.ThumbnailViewPagerBinding
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * EenThumbnailViewPager is used to display thumbnails by swipe.
 */

class EenThumbnailViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding = ThumbnailViewPagerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var adapter: ThumbnailViewPagerAdapter? = null

    init {
        binding.rootView.apply {
            // Two pages on each side of the current one stay laid out, so neighbouring previews
            // are ready before a swipe.
            offscreenPageLimit = 2
        }
    }

    private var mediator: TabLayoutMediator? = null

    fun attachTabLayout(tabLayout: TabLayout) {
        mediator?.detach()
        mediator = TabLayoutMediator(
            tabLayout,
            binding.rootView,
            true
        ) { tab, _ ->
            disableTabClick(tab)
        }.also { it.attach() }
    }

    private fun disableTabClick(tab: TabLayout.Tab) {
        tab.view.let {
            // Each tab is made non-clickable, so tapping a tab does not change the page.
            it.isClickable = false
        }
    }

    /**
     * Defaults to the page currently shown; null when init has not run.
     */
    fun getItem(position: Int = binding.rootView.currentItem) = adapter?.getItemAt(position)

    fun getItemCount(): Int? = adapter?.itemCount

    fun getLoadStateFlow(): Flow<CombinedLoadStates>? {
        return adapter?.loadStateFlow
    }

    /**
     * Sets visible object of the item at the given position.
     * If the visibleObject is present among objects then we change the visible object to preview.
     * If the visibleObject is null we set null.
     */
    fun setVisibleObject(visibleObject: ObjectItem?, position: Int) {
        // Nothing changes when there is no adapter or no item at that position.
        val item = getItem(position) ?: return
        val objects = item.objects

        // An object that is not in the item's objects is ignored, so visibleObject is always null
        // or one of them; when objects is null, only null can be set.
        if (objects?.contains(visibleObject) == true || visibleObject == null) {
            item.visibleObject = visibleObject
            // A non-null payload lets the adapter update the existing holder instead of running a
            // full change rebind.
            adapter?.notifyItemChanged(position, Unit)
        }
    }

    /**
     * Matching is by string, and DateTime.toString() gives ISO-8601 text with milliseconds and
     * offset.
     */
    fun findPositionByTimestamp(timeStamp: DateTime): Int? = adapter?.findPositionByTimestamp(timeStamp.toString())

    fun init(
        onItemClick: ((EenThumbnailViewPager.PagerItem?) -> Unit)? = null,
        registerZoomyForView: (View) -> Unit = {}
    ) {
        // Any earlier adapter is replaced; the default registerZoomyForView does nothing.
        adapter = ThumbnailViewPagerAdapter(onItemClick, registerZoomyForView)

        binding.rootView.adapter = adapter
    }

    /**
     * Null means no adapter was set and the data was not submitted.
     */
    suspend fun submitData(pagingData: PagingData<EenThumbnailViewPager.PagerItem>): Unit? =
        adapter?.submitData(pagingData)

    /**
     * Index of the last page seen by the callback, starting at the first page, 0.
     */
    private var currentPage = 0

    /**
     * Pager item is a container for thumbnail information.
     *
     * @property id Item id.
     * @property deviceId Device id.
     * @property timestamp Time of the thumbnail.
     * @property deviceName Device name.
     * @property objects Objects found in the thumbnail.
     * @property visibleObject Object that must be shown in the item.
     */
    data class PagerItem(
        val id: String?,
        val deviceId: String?,
        val timestamp: String?,
        val deviceName: String? = null,
        val objects: List<ObjectItem>? = null,
        var visibleObject: ObjectItem? = null
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.rootView.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.rootView.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    // Logs a swipe to the right when a later page is reached.
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (currentPage < position) {
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.VIDEOSEARCH_SWIPE_RIGHT)
            }
            // Updated on every call, so going back from page 3 to 1 and then moving to 2 logs
            // again.
            currentPage = position
        }
    }
}
