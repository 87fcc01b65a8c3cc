/*
 * A checkable Material chip for picking one filter, styled in code with a check icon, colour state
 * lists for background, text and border, and a 1dp stroke. Once it is checked, a tap no longer
 * toggles it.
 */
package com.lornelix.core.component.chip

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.lornelix.core.util.CrashReporter
import com.lornelix.core.util.systemDpToPx
import com.lornelix.hanwha.android.R
import com.google.android.material.chip.Chip

/**
 * Represents filter selection chip
 */
class EenFilterChip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.chipStyle
) : Chip(context, attrs, defStyleAttr) {

    /**
     * The checkable, clickable and focusable flags are set before styling so the chip reacts to
     * taps and shows its checked state with the check icon.
     */
    init {
        isCheckable = true
        isClickable = true
        isFocusable = true

        // Set up chip icon from resources
        this.checkedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check)?.mutate()
        // The icon drawable is mutated first so that this tint changes only this chip's copy and
        // not a shared drawable.
        this.checkedIconTint = ContextCompat.getColorStateList(context, R.color.backgrounds)

        // Sizes are given in dp and converted with systemDpToPx so the spacing matches across
        // screen densities.
        this.iconStartPadding = 5f.systemDpToPx()
        this.chipIconSize =  10f.systemDpToPx()

        // Set up chip colors
        var chipBackgroundColorState = ContextCompat.getColorStateList(context, CrashReporter.run { R.color.chip_background })
        // Background, text and stroke use colour state lists, so their colours follow the checked
        // state without extra code.
        this.chipBackgroundColor = chipBackgroundColorState


        var textColorState = ContextCompat.getColorStateList(context, R.color.chip_text)
        this.setTextColor(textColorState)

        var strokeColorState = ContextCompat.getColorStateList(context, R.color.chip_border)
        this.chipStrokeColor = strokeColorState

        // Set the border stroke width
        this.chipStrokeWidth = 1f.systemDpToPx()
    }

    // disable click when it's already checked
    override fun performClick(): Boolean {
        // A checked chip swallows the tap and reports it as not handled, so the user cannot
        // uncheck it. It only changes if code sets isChecked or the chip is reset some other way.
        if (isChecked) {
            return false
        }

        return super.performClick()
    }

}
