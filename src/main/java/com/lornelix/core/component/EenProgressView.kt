/*
 * Shows or hides a loading indicator. The indicator is an animated progress image inside a
 * container. Its background and tint are read from XML attributes once, in init. Visibility and
 * animation are switched together in setProgressVisible, which all three public methods call.
 */
package com.lornelix.core.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lornelix.hanwha.android.R
import app.ui.binding.LoadingViewBinding
import ui.automation.setIdDescription

class EenProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The typed array is recycled right after both values are read, so it must not be used
        // later.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EenProgressView, defStyleAttr, 0)
        // Attribute 0: container background, attribute 1: progress tint
        val backgroundDrawable = typedArray.getDrawable(R.styleable.EenProgressView_progressBackground)
        binding.progressBarContainer.background = backgroundDrawable
        // Falls back to the app's accent color when no tint is given in XML.
        val progressTint = typedArray.getColor(
            R.styleable.EenProgressView_progressTint,
            ContextCompat.getColor(context, R.color.accent)
        )
        binding.progressBar.imageTintList = ColorStateList.valueOf(progressTint)
        typedArray.recycle()

        setupViews()
    }

    fun showProgress() {
        setProgressVisible(true)
    }

    fun hideProgress() {
        setProgressVisible(false)
    }

    /**
     * Boolean form of showProgress and hideProgress, handy when binding to a loading flag.
     */
    fun setLoading(loading: Boolean) = setProgressVisible(loading)

    private fun setProgressVisible(visible: Boolean) {
        // The animation is started and stopped together with the container's visibility, so it
        // never runs while hidden. Until the first call, visibility comes from the layout.
        binding.progressBarContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.progressBar.startAnimating()
        } else {
            binding.progressBar.stopAnimating()
        }
    }

    private fun setupViews() {
        binding.progressBarContainer.setIdDescription()
        binding.progressBar.setIdDescription()
    }

}
