/*
 * Wraps a MaterialButton and an ImageView, inflated from one layout, in a ConstraintLayout so the
 * button can collapse into a frame animation and later expand back. The XML text attribute, click
 * listeners, performClick and the enabled state are all passed through to the inner button.
 * startAnimation records the button's width, collapses it through ButtonAnimator, and then fades
 * in and starts the loading drawable. restore reverses this, either animated or at once. It does
 * nothing until startAnimation has stored a nonzero width in buttonOriginalWidth.
 */
package com.lornelix.core.component

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornelix.hanwha.android.R
import com.lornelix.core.animation.ButtonAnimator
import com.google.android.material.button.MaterialButton

/**
 * Button that collapses into a loading animation and can be restored afterwards.
 */
class LoadingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the width measured before the first collapse. The value 0 means it has not been
     * captured yet, and restore then returns early.
     */
    private var buttonOriginalWidth = 0
    private var animationStarted: Boolean = false

    /**
     * Returns if anim is started
     */
    val isAnimationStarted: Boolean
        get() = animationStarted

    /**
     * Collapses the button and starts the loading animation
     */
    fun startAnimation() {
        // The width is captured only once, so later calls cannot overwrite it with the button's
        // width at that moment.
        if (buttonOriginalWidth == 0) {
            buttonOriginalWidth = findViewById<MaterialButton>(R.id.btn_loading).width
        }

        ButtonAnimator.collapse(
            findViewById(R.id.btn_loading),
            Companion.animationDuration,
            findViewById<MaterialButton>(R.id.btn_loading).height,
            object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator?) {
                    // The text is made transparent rather than removed, so restore only has to set
                    // the colour back to white.
                    findViewById<MaterialButton>(R.id.btn_loading).setTextColor(Color.TRANSPARENT)
                    findViewById<MaterialButton>(R.id.btn_loading).isClickable = false
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The fade-in takes half the duration, so 250 ms with the 500 ms constant.
                    // iv_loading_anim must hold an AnimationDrawable, or the cast throws.
                    findViewById<ImageView>(R.id.iv_loading_anim).animate()
                        .alpha(1f).setDuration(Companion.animationDuration / 2).start()
                    (findViewById<ImageView>(R.id.iv_loading_anim).drawable as AnimationDrawable).start()
                }

                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
            }
        )
        // This is set as soon as the collapse is scheduled, not when it ends, so
        // isAnimationStarted is already true while the collapse is still running.
        animationStarted = true
    }

    /**
     * Restores the button to its original state
     */
    fun restore(withAnimation: Boolean) {
        // Without a captured width there is nothing to restore to. animationStarted is also left
        // unchanged in this case.
        if (buttonOriginalWidth == 0) {
            return
        }
        if (withAnimation) {
            ButtonAnimator.expand(
                findViewById(R.id.btn_loading),
                Companion.animationDuration,
                object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator?) {
                        // The loading image fades out over 250 ms while the button expands.
                        findViewById<ImageView>(R.id.iv_loading_anim).animate()
                            .alpha(0f).setDuration(Companion.animationDuration / 2).start()
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Alpha is forced to 0 here so the end state does not depend on how far
                        // the fade got.
                        findViewById<ImageView>(R.id.iv_loading_anim).alpha = 0f
                        (findViewById<ImageView>(R.id.iv_loading_anim).drawable as AnimationDrawable).stop()
                        findViewById<MaterialButton>(R.id.btn_loading).setTextColor(Color.WHITE)
                        findViewById<MaterialButton>(R.id.btn_loading).isClickable = true
                        findViewById<MaterialButton>(R.id.btn_loading).invalidate()
                        findViewById<MaterialButton>(R.id.btn_loading).requestLayout()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                }
            )
        } else {
            // The reset is posted to the button's message queue, so it runs later on the UI
            // thread. The width is changed through layoutParams, which only takes effect after the
            // requestLayout below.
            findViewById<MaterialButton>(R.id.btn_loading).post {
                findViewById<ImageView>(R.id.iv_loading_anim).alpha = 0f
                (findViewById<ImageView>(R.id.iv_loading_anim).drawable as AnimationDrawable).stop()
                findViewById<MaterialButton>(R.id.btn_loading).layoutParams.width = buttonOriginalWidth
                findViewById<MaterialButton>(R.id.btn_loading).setTextColor(Color.WHITE)
                findViewById<MaterialButton>(R.id.btn_loading).isClickable = true
                findViewById<MaterialButton>(R.id.btn_loading).invalidate()
                findViewById<MaterialButton>(R.id.btn_loading).requestLayout()
            }
        }

        // This is cleared right away, even while an animated expand is still in progress.
        animationStarted = false
    }

    /**
     * Forwards the click to the inner button
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        // Clicks are delegated to the inner button, so a listener set through setOnClickListener
        // still fires.
        return findViewById<MaterialButton>(R.id.btn_loading).performClick()
    }

    /**
     * Set button text
     */
    fun setButtonText(text: CharSequence) {
        findViewById<MaterialButton>(R.id.btn_loading).text = text
    }

    /**
     * Overrides set enable to set button enable
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Both the container and the inner button get the same state, so isEnabled reads the same
        // on either.
        findViewById<MaterialButton>(R.id.btn_loading).isEnabled = enabled
    }

    /**
     * Sets the click listener on the inner button
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener is attached to the inner button, so the container itself never holds one.
        findViewById<MaterialButton>(R.id.btn_loading).setOnClickListener(listener)
    }

    companion object {
        const val animationDuration = 500L
    }

    init {
        // The layout must be inflated into this view before any findViewById call can find
        // btn_loading or iv_loading_anim.
        inflate(context, R.layout.layout_loading_button, this)
        attrs?.let {
            // Only android:text is requested, so index 0 of the TypedArray refers to it.
            val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            val text = typedArray.getText(0)
            findViewById<MaterialButton>(R.id.btn_loading).text = text
            // The TypedArray is recycled after the text is copied onto the button.
            typedArray.recycle()
        }
    }
}
