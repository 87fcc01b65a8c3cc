/*
 * Animates a view's layout width with a decelerating ValueAnimator and writes each int frame into
 * layoutParams.width. The parent is cast to View, and its measuredWidth is read once when the
 * animation starts, so the result reflects the last measure pass.
 */
package com.lornelix.core.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object ViewAnimations {

    fun animateWidthToParent(
        view: View,
        duration: Long,
        endWidth: Int,
        animatorListener: Animator.AnimatorListener
    ) {
        // Animates the view's width from the parent's measured width to [endWidth], notifying [animatorListener]
        ValueAnimator
            .ofInt((view.parent as View).measuredWidth, endWidth)
            .apply {
                setDuration(duration)
                interpolator = DecelerateInterpolator()
                addUpdateListener { updateWidth(view, it) }
                addListener(animatorListener)
                // Starts at once, and the animator is not returned, so callers cannot cancel it.
                start()
            }
    }

    fun animateWidthToParentWidth(
        view: View,
        duration: Long,
        animatorListener: Animator.AnimatorListener
    ) {
        // Animates the view's width from its current width to the parent's measured width, notifying [animatorListener]
        ValueAnimator
            .ofInt(view.width, (view.parent as View).measuredWidth)
            .apply {
                setDuration(duration)
                interpolator = DecelerateInterpolator()
                addUpdateListener { updateWidthLegacy(view, it) }
                addListener(animatorListener)
                start()
            }
    }

    private fun updateWidth(view: View, animation: ValueAnimator) {
        // ofInt makes animatedValue an Int, so the cast holds.
        view.layoutParams.width = animation.animatedValue as Int
        // Without requestLayout, the new width is not applied until something else triggers
        // layout.
        view.requestLayout()
    }

    private fun updateWidthLegacy(view: View, animation: ValueAnimator) {
        view.layoutParams.width = animation.animatedValue as Int
        view.requestLayout()
    }
}
