/*
 * A FrameLayout that, while a listener is set, feeds each non-null touch event to a
 * ScaleGestureDetector and still dispatches it normally, so children keep their touches.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

class ScaleGestureFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var scaleDetector: ScaleGestureDetector? = null
    private var scaleListener: ScaleGestureListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (scaleDetector != null) {
            ev?.run {
                // The detector's result is ignored; the return value comes from normal dispatch.
                scaleDetector!!.onTouchEvent(ev)
                super.dispatchTouchEvent(ev)
            } ?: false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    fun setListener(listener: ScaleGestureListener?) {
        // Passing null drops the detector, and events then skip it.
        scaleDetector = listener?.let { ScaleGestureDetector(context, listener) }
        scaleListener = listener
    }

    fun getListener() = scaleListener
}
