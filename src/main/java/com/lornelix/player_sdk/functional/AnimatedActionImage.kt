/*
 * Image view that flashes a pause or play icon. Each flash sets the icon, fades it from
 * transparent to opaque over 1000 ms, then hides it again by setting alpha back to zero.
 */
package com.lornelix.player_sdk.functional

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AnimatedActionImage @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(
    context, attributeSet, defStyleAttr
) {
    /**
     * Alpha is reset to 0 first, so the fade always starts from fully transparent. The end action
     * then leaves the view invisible, ready for the next flash.
     */
    fun flashPauseIcon() {
        setImageResource(android.R.drawable.ic_media_pause)
        alpha = 0f
        animate()
            .alpha(1.0f)
            .setDuration(animationDurationMs)
            .withEndAction { hideAfterPause(this) }

    }

    fun flashPlayIcon() {
        setImageResource(android.R.drawable.ic_media_play)
        alpha = 0f
        animate()
            .alpha(1.0f)
            .setDuration(animationDurationMs)
            .withEndAction { hideAfterPlay(this) }
    }

    companion object {
        const val animationDurationMs = 1000L
        private fun hideAfterPause(view: AnimatedActionImage) {
            view.alpha = 0f
        }

        private fun hideAfterPlay(view: AnimatedActionImage) {
            view.alpha = 0f
        }
    }
}
