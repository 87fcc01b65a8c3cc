/*
 * Inflates a two-text row layout into this frame and exposes its header and value texts as string
 * properties. The header can also be preset from the eenHeader XML attribute when the view is
 * inflated.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lornelix.hanwha.android.R
import app.ui.binding.MultilineValueRowBinding

class EenMultilineValueRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = MultilineValueRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    var header: String?
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    var value: String?
        get() = binding.value.text.toString()
        set(value) {
            binding.value.text = value
        }

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.MultilineValueRow,
            defStyleAttr,
            0,
        )
        // A missing attribute yields null here, which leaves the header empty.
        header = attributes.getString(R.styleable.MultilineValueRow_eenHeader)
        attributes.recycle()
    }
}
