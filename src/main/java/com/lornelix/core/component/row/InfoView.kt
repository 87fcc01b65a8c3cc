/*
 * Wraps an inflated text-and-image row in a FrameLayout. It sets the text from a String or a
 * string resource and the image from a drawable resource. getInfo reads the current text back as a
 * plain String.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.TextImageRowBinding

class InfoView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    val binding = TextImageRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(value: String) {
        binding.rowText.text = value
    }

    fun setInfo(@StringRes res: Int) {
        binding.rowText.text = context.getString(res)
    }

    fun getInfo() = binding.rowText.text.toString()

    fun setImageResource(@DrawableRes res: Int) {
        binding.rowImage.setImageResource(res)
    }
}
