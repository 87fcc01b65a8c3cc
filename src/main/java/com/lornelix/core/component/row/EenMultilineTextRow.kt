/*
 * Builds a vertical list of TextViews from pairs of text and style, skipping blank entries, with
 * an optional end icon.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.binding.MultilineTextRowBinding
import com.lornelix.core.util.systemPxToDp

class EenMultilineTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: MultilineTextRowBinding = MultilineTextRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setTexts(texts: List<Pair<String?, Int>>) {
        // Clearing first keeps repeated calls from stacking old lines.
        binding.textsContainer.removeAllViews()
        texts.forEach { (text, style) ->
            if (!text?.trim().isNullOrEmpty()) {
                // The style is passed as defStyleRes, so each line takes its look from that style
                // resource. For example, "  " is skipped, while " a " is added untrimmed.
                TextView(context, null, 0, style).apply {
                    this.text = text
                    setPadding(0, 2.systemPxToDp(), 0, 2.systemPxToDp())
                    binding.textsContainer.addView(this)
                }
            }
        }
    }

    fun setEndIconResource(@DrawableRes resId: Int?) {
        // A null id sets resource 0, which clears the image, and hides the icon.
        binding.endIcon.setImageResource(resId ?: 0)
        binding.endIcon.visibility = if (resId != null) VISIBLE else GONE
    }
}
