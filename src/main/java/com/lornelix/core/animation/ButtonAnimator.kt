package com.lornelix.core.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import java.util.WeakHashMap

/**
 * Width animations of a button that collapses into a loading indicator and expands back.
 */
object ButtonAnimator {

    // Width the button had (and the layout width it asked for) before it was collapsed.
    private val originalWidths = WeakHashMap<View, Pair<Int, Int>>()

    /**
     * Shrinks [view] from its current width to [targetWidth] (its height, so it becomes round).
     */
    fun collapse(view: View, duration: Long, targetWidth: Int, listener: Animator.AnimatorListener) {
        if (!originalWidths.containsKey(view)) {
            originalWidths[view] = view.width to view.layoutParams.width
        }
        animateWidth(view, view.width, targetWidth, duration, listener)
    }

    /**
     * Grows [view] back to the width it had before [collapse] and gives it back its layout width.
     */
    fun expand(view: View, duration: Long, listener: Animator.AnimatorListener) {
        val (width, layoutWidth) = originalWidths.remove(view) ?: (view.width to view.layoutParams.width)
        animateWidth(view, view.width, width, duration, listener) {
            view.layoutParams = view.layoutParams.apply { this.width = layoutWidth }
        }
    }

    private fun animateWidth(
        view: View,
        from: Int,
        to: Int,
        duration: Long,
        listener: Animator.AnimatorListener,
        onEnd: (() -> Unit)? = null,
    ) {
        ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { width = it.animatedValue as Int }
            }
            if (onEnd != null) {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) = onEnd()
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
            }
            addListener(listener)
            start()
        }
    }
}
