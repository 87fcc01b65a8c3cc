package com.lornelix.core.ui.history_browser

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * An [Animation] that slides the bottom bar by changing its bottom margin
 * and sets its visibility when finished.
 *
 * @param visible If true the bar ends up visible, otherwise invisible.
 * @param activity Activity hosting the history browser UI.
 */
internal class BottomBarSlideAnimation(
    private val visible: Boolean,
    private val activity: HistoryBrowserActivity
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Showing shrinks the margin factor from 1 to 0, and hiding grows it from 0 to 1; a margin
        // of 100 at time 0.25 gives 75 when showing.
        val moveValue = if (visible) 1 - interpolatedTime else interpolatedTime
        (activity.binding.bottomBar.layoutParams as ConstraintLayout.LayoutParams).run {
            bottomMargin = (activity.savedBottomMargin * moveValue).toInt()
            activity.binding.bottomBar.layoutParams = this
        }

        // Visibility changes only on the last frame, so a hiding bar stays drawn while it slides.
        if (interpolatedTime == 1f) {
            activity.binding.bottomBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
