/*
 * Displays an optional header and an optional end icon in a frame. In XML both come from the
 * SimpleTextRow attributes. In code they are set through header and setEndIconResource, each of
 * which hides its view when given null.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.lornelix.hanwha.android.R as CoreR
import com.lornelix.hanwha.android.R
import app.ui.binding.ViewSimpleTextRowBinding

/**
 * A row with text and an icon.
 */
class EenSimpleTextRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSimpleTextRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Header of the row.
     */
    var header: String?
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
            binding.header.isVisible = value != null
        }

    init {
        // Gives the header a fresh runtime id, so several rows in one hierarchy get distinct
        // header ids.
        binding.header.id = View.generateViewId()
        val attributes = context.obtainStyledAttributes(
            attrs,
            CoreR.styleable.SimpleTextRow,
            defStyleAttr,
            0,
        )
        header = attributes.getString(CoreR.styleable.SimpleTextRow_eenHeader)
        if (attributes.hasValue(CoreR.styleable.SimpleTextRow_eenAccImage)) {
            // Runs only when the attribute is present. The chevron is the fallback if the value is
            // not a resource id.
            setEndIconResource(attributes.getResourceId(CoreR.styleable.SimpleTextRow_eenAccImage, R.drawable.ic_chevron_right))
        }
        attributes.recycle()
    }

    /**
     * Set the end icon of the row.
     */
    fun setEndIconResource(
        @DrawableRes endIconResource: Int?,
    ) {
        // Resource 0 clears the image when null is passed.
        binding.endIcon.setImageResource(endIconResource ?: 0)
        binding.endIcon.isVisible = endIconResource != null
    }
}
