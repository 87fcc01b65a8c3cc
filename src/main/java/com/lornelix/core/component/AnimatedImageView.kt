package com.lornelix.core.component

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

/**
 * An image view whose drawable is an animation (a spinner), run with startAnimating and halted
 * with stopAnimating. A drawable that is not Animatable just shows still.
 */
class AnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun startAnimating() {
        (drawable as? Animatable)?.start()
    }

    fun stopAnimating() {
        (drawable as? Animatable)?.stop()
    }
}
