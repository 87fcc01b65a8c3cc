/*
 * Compound view whose inner button stretches to its parent's width, hides its text and plays a
 * spinner while work runs, then shrinks back and becomes clickable again. startLoading records the
 * button's normal width the first time it runs, and setLoading depends on that width to undo the
 * change. Clicks, the enabled state and text are forwarded to the inner button, so callers treat
 * this layout as the button itself. The spinner drawable must be an AnimationDrawable, since both
 * paths cast it.
 */
package com.lornelix.core.component

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornelix.core.util.ViewAnimations
import kotlin.jvm.JvmOverloads
import app.ui.binding.LoadingButtonBinding

/**
 *  Displays a button which shows an animation and disables itself while processing.
 *
 * loadingBtn.startLoading()
 * api.call()
 *  .onSuccess {
 *      binding.loadingBtn.setLoading(false)
 *  }
 *  .onFailure {
 *      binding.loadingBtn.setLoading(false)
 *  }
 * */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the button and spinner become children of this layout.
     */
    private val binding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var loading = false
    /**
     * Zero means startLoading has not yet captured the resting width.
     */
    private var buttonWidth = 0

    /**
     * Reads android:text from the XML attributes so the label can be set in the layout; the typed
     * array is recycled after use.
     */
    init {
        attrs?.let { context.obtainStyledAttributes(it, intArrayOf(android.R.attr.text)) }?.also { a ->
            val text = a.getText(0)
            binding.btnLoading.text = text
            a.recycle()
        }
    }

    /**
     * Used by setLoading(true) for the shrink animation; both the two-argument and one-argument
     * callbacks forward to the same helpers, because either variant may be the one that fires.
     */
    class LoadingAnimatorListener(private val binding: LoadingButtonBinding) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
            hideSpinner()
        }

        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            restoreButton()
        }

        override fun onAnimationStart(animation: Animator) {
            hideSpinner()
        }

        override fun onAnimationEnd(animation: Animator) {
            restoreButton()
        }

        override fun onAnimationCancel(animation: Animator)  {}
        override fun onAnimationRepeat(animation: Animator)   {}

        /**
         * Fades the spinner out over 50 ms while the button shrinks.
         */
        fun hideSpinner() = binding.loadingAnim.animate().alpha(0f).setDuration(50).start()
        /**
         * Stops the frame animation as well as hiding it, and restores white, clickable text once
         * the shrink ends.
         */
        fun restoreButton() {
            binding.loadingAnim.alpha = 0f
            val anim = binding.loadingAnim.drawable as AnimationDrawable
            anim.stop()
            binding.btnLoading.setTextColor(Color.WHITE)
            binding.btnLoading.isClickable = true
            binding.btnLoading.invalidate()
            binding.btnLoading.requestLayout()
        }
    }

    fun startLoading() {
        // The width is captured only once, so a second call while already stretched does not
        // record the stretched width as the resting one.
        if (0 == buttonWidth) {
            buttonWidth = binding.btnLoading.width
        }

        // Text is hidden and clicks are blocked at the start of the stretch; the spinner appears
        // only after it ends.
        ViewAnimations.animateWidthToParent(binding.btnLoading, DURATION_MS, binding.btnLoading.height, object : Animator
        .AnimatorListener {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                hideText()
            }
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                showSpinner()
            }

            override fun onAnimationStart(animation: Animator)  {
                hideText()
            }
            override fun onAnimationEnd(animation: Animator) {
                showSpinner()
            }

            override fun onAnimationCancel(animation: Animator)  {}
            override fun onAnimationRepeat(animation: Animator)  {}

            fun showSpinner() {
                binding.loadingAnim
                    .animate()
                    .alpha(1f)
                    .setDuration(250)
                    .start()
                // The frame animation starts while its 250 ms fade-in runs.
                val anim = binding.loadingAnim.drawable as AnimationDrawable
                anim.start()
            }

            fun hideText() {
                binding.btnLoading.setTextColor(Color.TRANSPARENT)
                binding.btnLoading.isClickable = false
            }
        })

        loading = true
    }

    fun setLoading(animate: Boolean) {
        // Without a captured width, the button would be shrunk to zero.
        if (0 == buttonWidth) {
            // cannot animate back to a 0 width, expect startLoading to be called before this
            return
        }
        if (animate) {
            ViewAnimations.animateWidthToParentWidth(binding.btnLoading, DURATION_MS, LoadingAnimatorListener(binding))
        } else {
            // The restore is posted to the button's message queue, so it runs on its thread after
            // the current pass; the width is set directly to the saved value, with no animation.
            binding.btnLoading.post {
                binding.loadingAnim.alpha = 0f
                val anim = binding.loadingAnim.drawable as AnimationDrawable
                anim.stop()
                binding.btnLoading.layoutParams.width = buttonWidth
                binding.btnLoading.setTextColor(Color.WHITE)
                binding.btnLoading.isClickable = true
                binding.btnLoading.invalidate()
                binding.btnLoading.requestLayout()
            }
        }

        // The flag is cleared at once, even though the visible restore happens later, when the
        // animation ends or the post runs.
        loading = false
    }

    val isLoading: Boolean
        get() {
            return loading
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        // Programmatic clicks go to the inner button, where the listener is registered.
        return binding.btnLoading.performClick()
    }

    fun setButtonText(text: CharSequence) {
        binding.btnLoading.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.btnLoading.isEnabled = enabled
    }

    /**
     * The listener is attached to the inner button, not to this layout, so taps on the button
     * reach it.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.btnLoading.setOnClickListener(listener)
    }

    companion object {
        /**
         * The same duration is used for both the stretch and the shrink.
         */
        const val DURATION_MS = 500L
    }
}
