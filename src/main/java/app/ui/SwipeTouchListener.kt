/*
 * Turns raw touch events into four swipe directions and a confirmed single tap, reported through
 * open no-op hooks that subclasses override. onTouch feeds each event to a GestureDetector. Its
 * inner listener classifies a fling by distance, speed and dominant axis.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, SwipeGestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return try {
            gestureDetector.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
            // No swipe
            false
        }
    }

    protected open fun onSwipeRight() {}
    protected open fun onSwipeLeft() {}
    protected open fun onSwipeUp() {}
    protected open fun onSwipeDown() {}
    protected open fun onTap() {}

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claiming the down event makes onTouch return true, so the view keeps sending the rest of
         * the gesture; without it no fling would arrive.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // A missing start event falls back to the end point, which gives zero distance and so
            // no swipe.
            val distanceX = e2.x - (e1?.x ?: e2.x)
            val distanceY = e2.y - (e1?.y ?: e2.y)

            // An axis needs more than 100 px of travel, more than 100 px/s of speed and a larger
            // distance than the other axis: dx 150, dy -40, vx 800 gives a right swipe, while
            // equal distances give none.
            if (abs(distanceX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD && abs(
                    distanceX
                ) > abs(
                    distanceY
                )
            ) {
                // Horizontal swipe is dominant
                if (distanceX > 0) {
                    // right direction swipe
                    onSwipeRight()
                } else {
                    // left direction swipe
                    onSwipeLeft()
                }
            } else if (abs(distanceY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD && abs(
                    distanceY
                ) > abs(
                    distanceX
                )
            ) {
                // Vertical swipe is dominant
                if (distanceY > 0) {
                    // Down direction swipe
                    onSwipeDown()
                } else {
                    // Up direction swipe
                    onSwipeUp()
                }
            }
            return false
        }

        /**
         * Fires only after the double-tap timeout passes with no second tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            return super.onSingleTapConfirmed(e)
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100

    }
}
