/*
 * Feeds every touch event to a scale detector and a fling detector, which share one running scale
 * product. The scale listener clears the product when a pinch begins and multiplies each step's
 * factor into it. When the pinch ends, it calls a zoom hook if the product is outside the
 * tolerance, then clears the product again. While a product is set, flings are refused and onTouch
 * consumes the event. Subclasses override the four open hooks, which do nothing by default.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.abs

/**
 * Turns a grid's touches into pinch zoom (a pinch apart zooms in, together zooms out) and
 * horizontal swipes (right to left goes to the next page, left to right to the previous one).
 */
open class GestureTouchListener(context: Context) : View.OnTouchListener {
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val flingDetector = GestureDetector(context, FlingListener())
    /**
     * Null means no pinch is in progress. Otherwise it holds the product of all scale factors
     * since the pinch began.
     */
    private var currentScale: Float? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The scale detector runs first, so currentScale already reflects this event when the
        // return value is computed.
        scaleDetector.onTouchEvent(event)
        val flung = flingDetector.onTouchEvent(event)
        return flung || currentScale != null
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            currentScale = null
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // For example, factors of 1.1 and then 1.2 give 1.32, which is above 1.25, so
            // onScaleEnd calls onZoomIn.
            currentScale = currentScale?.times(detector.scaleFactor) ?: detector.scaleFactor
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            currentScale?.let {
                when {
                    // With a tolerance of 0.25, a product between 0.75 and 1.25 calls neither
                    // hook.
                    it > 1.0f + ZOOM_TOLERANCE -> onZoomIn()
                    it < 1.0f - ZOOM_TOLERANCE -> onZoomOut()
                }
            }
            currentScale = null
        }
    }

    private inner class FlingListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling that has no recorded down event is not handled.
            val start = e1 ?: return false
            val dx = e2.x - start.x
            // A fling is refused during a pinch, when horizontal travel is under 100 px, or when
            // vertical travel exceeds horizontal travel. For example, dx = -150 with dy = 40
            // passes, and because dx is negative, onSwipeToNext is called.
            if (currentScale != null || abs(dx) < SWIPE_DISTANCE || abs(dx) < abs(e2.y - start.y)) return false
            if (dx < 0) onSwipeToNext() else onSwipeToPrevious()
            return true
        }
    }

    open fun onZoomIn() {}
    open fun onZoomOut() {}
    open fun onSwipeToNext() {}
    open fun onSwipeToPrevious() {}

    companion object {
        private const val ZOOM_TOLERANCE = 0.25f
        private const val SWIPE_DISTANCE = 100f
    }
}
