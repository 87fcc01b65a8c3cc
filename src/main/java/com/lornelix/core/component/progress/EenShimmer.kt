/*
 * Wraps an inflated shimmer layout whose root stores a corner radius in pixels, and exposes that
 * radius in dp. During init, the shimmerCornerRadius attribute is read in pixels with a default of
 * 0. It is converted to dp and passed through the same setter that code uses.
 */
package com.lornelix.core.component.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lornelix.hanwha.android.R
import com.lornelix.core.util.systemDpToPx
import com.lornelix.core.util.systemPxToDp
import app.ui.binding.ShimmerBinding

class EenShimmer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ShimmerBinding.inflate(LayoutInflater.from(context), this, true)
    fun getCornerRadiusInDp(): Float {
        return binding.root.radius.systemPxToDp()
    }

    fun setCornerRadiusInDp(radiusInDp: Float) {
        binding.root.radius = radiusInDp.systemDpToPx()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EenShimmer, defStyleAttr, 0)
        val radiusInPx = a.getDimension(R.styleable.EenShimmer_shimmerCornerRadius, 0f)
        // The pixel value goes to dp and back to pixels so that XML and code both go through
        // setCornerRadiusInDp.
        setCornerRadiusInDp(radiusInPx.systemPxToDp())
        a.recycle()
    }
}
