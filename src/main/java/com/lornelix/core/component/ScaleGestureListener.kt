package com.lornelix.core.component

import android.view.ScaleGestureDetector

/**
 * Turns a two-finger pinch into one zoom step: [start] runs when the pinch begins, [end] when it
 * ends, with [Zoom.IN] for fingers spread apart, [Zoom.OUT] for fingers drawn together, or null
 * when the pinch stayed too small to count.
 */
class ScaleGestureListener(
    private val start: () -> Unit,
    private val end: (Zoom?) -> Unit,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    enum class Zoom { IN, OUT }

    private var scale = 1f
    private var zoom: Zoom? = null

    // Set once a pinch has given its zoom step, so the rest of that pinch gives no other.
    private var pinchZoomHandled = false

    fun resetPinchZoomFlag() {
        pinchZoomHandled = false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scale = 1f
        zoom = null
        resetPinchZoomFlag()
        start()
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scale *= detector.scaleFactor
        if (!pinchZoomHandled) {
            zoom = when {
                scale >= 1f + THRESHOLD -> Zoom.IN
                scale <= 1f - THRESHOLD -> Zoom.OUT
                else -> null
            }
            pinchZoomHandled = zoom != null
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        end(zoom)
    }

    private companion object {
        const val THRESHOLD = 0.2f
    }
}
