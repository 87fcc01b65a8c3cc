/*
 * Shows an inflated card with a header, body text and image, each filled through a resource-based
 * setter. The ChangeListener callbacks do nothing. Click handling and the accessibility
 * description go to the inner card, not to this FrameLayout.
 */
package com.lornelix.core.component.sales_assistant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lornelix.core.util.systemDpToPxInt
import app.ui.binding.ImageCardBinding
import app.view.ChangeListener

class ImageCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr), ChangeListener {
    val binding = ImageCardBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onStart() = Unit

    override fun onStop() = Unit

    override fun onProgress(position: Int) = Unit

    // A name of "offer" gives the description "offer_card".
    fun setCardDescription(name: String) {
        binding.card.contentDescription = "${name}_card"
    }

    fun setBody(@StringRes res: Int) {
        binding.body.setText(res)
    }

    fun setHeader(@StringRes res: Int) {
        binding.header.setText(res)
    }

    fun setImageResource(@DrawableRes res: Int) {
        binding.image.setImageResource(res)
    }

    // size is in dp and is converted by systemDpToPxInt for both width and height, so the image is
    // always square. The params are reassigned so the new size is laid out.
    fun setImageSize(size: Int) {
        val lp = binding.image.layoutParams.apply {
            width = size.systemDpToPxInt()
            height = size.systemDpToPxInt()
        }
        binding.image.layoutParams = lp
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.card.setOnClickListener(l)
    }
}
