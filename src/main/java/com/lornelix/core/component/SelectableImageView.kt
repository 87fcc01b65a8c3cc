/*
 * Image view that tints itself with the theme's colorPrimary while selected and clears the tint
 * when deselected. Because the tint follows setSelected, it also updates when a parent view passes
 * its selected state down to its children.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lornelix.core.util.DisplayUnits
import kotlin.jvm.JvmOverloads

class SelectableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (selected) {
            setColorFilter(DisplayUnits.getThemeAttributeValue(context, android.R.attr.colorPrimary))
        } else {
            clearColorFilter()
        }
    }
}
