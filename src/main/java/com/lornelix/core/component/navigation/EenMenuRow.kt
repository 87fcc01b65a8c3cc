/*
 * Defines a row view that shows an optional header and icon and switches between a highlighted
 * look and a plain look. The init block fills the header and icon from XML attributes through the
 * same public setters that callers use later. buttonSelected restyles the inflated views in place.
 */
package com.lornelix.core.component.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.binding.LayoutMenuItemBinding
import com.lornelix.hanwha.android.R
import ui.automation.setParentDescription

class EenMenuRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    var buttonSelected: Boolean = false
        set(value) {
            // When selected, the row shows the background and uses Subtitle1 with the accent
            // color. When unselected, it hides the background and uses Body1 with the primary
            // color.
            if (value) {
                binding.backgroundView.visibility = View.VISIBLE
                // The text appearance is applied before the color because a text color in the
                // style would otherwise replace the accent.
                binding.header.setTextAppearance(R.style.Subtitle1)
                binding.iconImageView.setColorFilter(ContextCompat.getColor(context, R.color.accent))
                binding.header.setTextColor(ContextCompat.getColor(context, R.color.accent))
            } else {
                binding.backgroundView.visibility = View.GONE
                binding.header.setTextAppearance(R.style.Body1)
                binding.iconImageView.setColorFilter(ContextCompat.getColor(context, R.color.primary))
                binding.header.setTextColor(ContextCompat.getColor(context, R.color.primary))
            }
            field = value
        }

    init {
        // Attribute 0 is the header text, attribute 1 the icon.
        context.obtainStyledAttributes(
            attrs, R.styleable.EenMenuRow, defStyleAttr, 0
        ).run {
            header = getString(R.styleable.EenMenuRow_eenHeader)
            // Rows without the icon attribute never call setIconImageResource, so they keep the
            // image state set by the inflated layout.
            if (hasValue(R.styleable.EenMenuRow_eenIcon)) {
                setIconImageResource(
                    getResourceId(
                        R.styleable.EenMenuRow_eenIcon, R.drawable.ic_dashboard
                    )
                )
            }
            // The TypedArray has to be recycled once reading is finished.
            recycle()
        }
    }

    /**
     * After the header is set to null, the getter returns an empty string, not null.
     */
    var header: String?
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
            // A null header hides the text view, while an empty string keeps it visible.
            binding.header.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    fun setHeaderContentDescription(parentContentDescription: CharSequence) {
        binding.header.setParentDescription(parentContentDescription.toString())
    }

    fun setIconImageResource(@DrawableRes iconRes: Int?) {
        // Null maps to resource 0, which clears the image, and the view is then hidden.
        binding.iconImageView.setImageResource(iconRes ?: 0)
        binding.iconImageView.visibility = if (iconRes == null) View.GONE else View.VISIBLE
    }

}
