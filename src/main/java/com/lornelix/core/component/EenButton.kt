package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import kotlin.jvm.JvmOverloads

/**
 * The app's button. In the LOADING type its label gives way to a spinner and clicks are ignored
 * until another type is set.
 */
class EenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    enum class Type { LIGHT, LOADING }

    var type: Type = Type.LIGHT
        private set

    private var label: CharSequence? = null
    private var spinner: CircularProgressDrawable? = null

    fun setType(type: Type) {
        if (this.type == type) return
        this.type = type
        if (type == Type.LOADING) {
            label = text
            text = null
            spinner = CircularProgressDrawable(context).apply {
                setStyle(CircularProgressDrawable.DEFAULT)
                setColorSchemeColors(currentTextColor)
                // It has no intrinsic size: its bounds are set to hold the ring.
                val size = ((centerRadius + strokeWidth) * 2).toInt()
                setBounds(0, 0, size, size)
                start()
            }
            setCompoundDrawables(spinner, null, null, null)
            isClickable = false
        } else {
            spinner?.stop()
            spinner = null
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            text = label
            isClickable = true
        }
    }

    /** The button's label. */
    var header: String
        get() = text?.toString().orEmpty()
        set(value) {
            text = value
        }

    fun setEnable(enabled: Boolean) {
        isEnabled = enabled
    }
}
