/*
 * Shows a title and the chosen label in a header that, when tapped, opens or closes a NumberPicker
 * of labels and flips the selector icon. Set values before selectedValue, which indexes into that
 * list. When the user turns the picker, onValueChanged copies the new label into the header and
 * passes its index to the listener.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker
import app.ui.binding.SelectPickerBinding

class EenSelectPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onSelectListener: ((Int) -> Unit)? = null

    /**
     * The companion helpers get the picker passed in and touch binding only when a click or value
     * change fires, by which time binding is assigned.
     */
    private val binding: SelectPickerBinding = SelectPickerBinding.inflate(LayoutInflater.from(context), this, true).apply {
        header.setOnClickListener { toggleValuesVisibility(this@EenSelectPicker, it) }
        values.setOnValueChangedListener { numberPicker, oldVal, newVal -> onValueChanged(this@EenSelectPicker, numberPicker, oldVal, newVal) }
    }

    var titleText: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    var values: List<String>
        get() = binding.values.displayedValues.toList()
        set(value) {
            val size = value.size
            // The labels are cleared first so the old array, which may be shorter, is never paired
            // with the new range; three labels give the range 0 to 2.
            binding.values.displayedValues = null
            binding.values.minValue = 0
            binding.values.maxValue = size - 1
            binding.values.displayedValues = value.toTypedArray()
        }

    var selectedValue: Int
        get() = binding.values.value
        set(value) {
            binding.values.value = value
            // The index must lie in 0 to size - 1. The header label is set here because otherwise
            // only onValueChanged updates it.
            binding.value.text = values[value]
        }

    fun setOnSelectListener(onSelectListener: (Int) -> Unit) {
        this.onSelectListener = onSelectListener
    }

    companion object {
        private fun toggleValuesVisibility(picker: EenSelectPicker, view: View) = picker.binding.run {
            values.visibility = if (values.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            if (values.visibility == View.VISIBLE)
                selectorIcon.scaleY = -1.0f
            else
                selectorIcon.scaleY = 1.0f
        }

        private fun onValueChanged(picker: EenSelectPicker, numberPicker: NumberPicker?, oldVal: Int, newVal: Int) = picker.run {
            binding.value.text = values[newVal]
            onSelectListener?.invoke(newVal)
        }
    }
}
