/*
 * Detects pinch zoom and item taps over a RecyclerView and reports them through open hooks.
 * onTouch feeds each event to a tap detector and a scale detector. The scale listener accumulates
 * the pinch factor in currentScale, which also tells onTouch that a pinch is running.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ZoomTouchListener(context: Context, val recyclerView: RecyclerView) :
    View.OnTouchListener {
    private val tapDetector = GestureDetector(context, TapListener())
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val gestureHandled = tapDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        return gestureHandled || currentScale != null
    }

    /**
     * Null outside a pinch; during one, the product of all scale factors since onScaleBegin.
     */
    private var currentScale: Float? = null

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            currentScale = currentScale?.times(detector.scaleFactor) ?: detector.scaleFactor
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            currentScale = null
            // Layout stays suppressed for the whole pinch and is restored in onScaleEnd.
            recyclerView.suppressLayout(true)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            recyclerView.suppressLayout(false)
            currentScale?.let {
                when {
                    // With a tolerance of 0.25, factors 1.1, 1.1 and 1.1 multiply to 1.331 and
                    // zoom in, 0.7 zooms out, and 0.9 does nothing.
                    it > 1.0f + ZOOM_TOLERANCE -> onZoomIn()
                    it < 1.0f - ZOOM_TOLERANCE -> onZoomOut()
                }
            }
            currentScale = null
        }
    }

    protected open fun onZoomIn() {}
    protected open fun onZoomOut() {}
    protected open fun onTapItem(position: Int) {}

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap outside every child does nothing; getChildAdapterPosition can return
            // RecyclerView.NO_POSITION for a child without an adapter position.
            recyclerView.findChildViewUnder(e.x, e.y)?.let { selectedView ->
                onTapItem(recyclerView.getChildAdapterPosition(selectedView))
            }

            return super.onSingleTapConfirmed(e)
        }
    }

    companion object {
        private const val ZOOM_TOLERANCE = 0.25f
    }
}
