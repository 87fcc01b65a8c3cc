package player.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Turns touches on a dewarped view into moves and zooms of the region under the finger. The view
 * is split into quarters, numbered 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right, the
 * way the panes of a quad viewport are laid out; a viewport with fewer panes maps them onto its own
 * panes. A move reports the drag since the last event as a fraction of the view's width and
 * height; a zoom reports the pinch's scale factor since the last event.
 */
class ViewTouchController(context: Context, private val listener: OnUpdateListener) : View.OnTouchListener {

    interface OnUpdateListener {
        fun onRotate(region: Int, distance: Pair<Float, Float>)
        fun onZoom(region: Int, fov: Float)
    }

    private var touchedView: View? = null
    private var region = 0
    private var lastX = 0f
    private var lastY = 0f
    private var scaling = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaling = true
            touchedView?.let { region = regionOf(it, detector.focusX, detector.focusY) }
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onZoom(region, detector.scaleFactor)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaling = false
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        touchedView = view
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scaling = false
                region = regionOf(view, event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A pinch only zooms; the drag resumes from where the remaining finger is.
                if (!scaling && event.pointerCount == 1 && view.width > 0 && view.height > 0) {
                    val dx = (event.x - lastX) / view.width
                    val dy = (event.y - lastY) / view.height
                    listener.onRotate(region, Pair(dx, dy))
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Continue from the finger that stays down.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scaling = false
        }
        return true
    }

    private fun regionOf(view: View, x: Float, y: Float): Int {
        val column = if (x >= view.width / 2f) 1 else 0
        val row = if (y >= view.height / 2f) 1 else 0
        return row * 2 + column
    }
}
