/*
 * A RecyclerView that hands every non-null intercepted touch event to a settable listener before
 * normal interception, and calls performClick when a finger lifts.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class EenTouchableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Wrapper (lambda) around the original [onInterceptTouchEvent][RecyclerView.onInterceptTouchEvent] function,
     * so you can observe touch events before the list handles them.
     */
    private var onInterceptTouchListener: (MotionEvent) -> Unit = {}

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val listener: (MotionEvent) -> Unit = onInterceptTouchListener
        event?.run {
            listener.invoke(event)
            // performClick runs on each ACTION_UP seen here, whatever the gesture was, before the
            // list decides whether to intercept.
            if (action == MotionEvent.ACTION_UP) performClick()
            return super.onInterceptTouchEvent(event)
        }
        // A null event is neither reported nor intercepted.
        return false
    }

    fun setOnInterceptTouchListener(onInterceptTouchListener: (MotionEvent) -> Unit) {
        this.onInterceptTouchListener = onInterceptTouchListener
    }
}
