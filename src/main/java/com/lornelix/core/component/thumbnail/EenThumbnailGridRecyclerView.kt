package com.lornelix.core.component.thumbnail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.ui.video_search.view.ThumbnailGridPagingAdapter
import kotlinx.coroutines.flow.Flow

/**
 * A two-column grid of thumbnails. Scrolling stops while a pinch is in progress.
 */
class EenThumbnailGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var isScrollEnabled = true
    private var pinchListener: PinchListener? = null

    private val gridLayoutManager = object : GridLayoutManager(context, 2) {
        // Both conditions must hold; isScrollEnabled is only asked when the grid can scroll at
        // all.
        override fun canScrollVertically(): Boolean = super.canScrollVertically() && isScrollEnabled
    }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            isScrollEnabled = false
            pinchListener?.onPinchStart()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            isScrollEnabled = true
            pinchListener?.onPinchEnd()
        }
    })

    init {
        layoutManager = gridLayoutManager
        adapter = ThumbnailGridPagingAdapter()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    /**
     * Replaces the adapter with one that reports item clicks; items submitted before are dropped.
     */
    fun setOnItemClickListener(listener: (ThumbnailItem) -> Unit) {
        adapter = ThumbnailGridPagingAdapter(onItemClick = listener)
    }

    fun setOnPinchListener(listener: PinchListener?) {
        pinchListener = listener
    }

    fun getLoadStateFlow(): Flow<CombinedLoadStates>? =
        (adapter as? ThumbnailGridPagingAdapter)?.loadStateFlow

    /**
     * One thumbnail: the frame of camera [thumbnailUrl] (its id) at [timestamp] (ISO-8601), with
     * [header] and [counter] shown when [hasHeader], otherwise the time.
     */
    data class ThumbnailItem(
        val id: String?,
        val header: String?,
        val thumbnailUrl: String?,
        val timestamp: String?,
        val counter: Int? = null,
        val hasHeader: Boolean = false,
    )

    interface PinchListener {
        fun onPinchStart()

        fun onPinchEnd()
    }
}
