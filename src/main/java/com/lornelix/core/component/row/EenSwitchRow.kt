/*
 * Builds a settings row from the SwitchRowBinding layout with a header, an optional subheader and
 * secondary text, an optional icon and a switch. The header and subheader come from the
 * EenSwitchRow XML attributes. After that, onStart passes this row's description down to its child
 * views. The checked-change listener is kept in a field so setCheckedWithoutTriggering can detach
 * and reattach it. Both setOnCheckedChangeListener and setOnClickListener install a click listener
 * on binding.rootView, so whichever runs last decides what a row click does.
 */
package com.lornelix.core.component.row

import app.view.ChangeListener
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ui.automation.getViewIdName
import ui.automation.setParentDescription
import com.lornelix.hanwha.android.R
import app.ui.binding.SwitchRowBinding

class EenSwitchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    /**
     * Declared above the init block because Kotlin runs initializers and init blocks in order, and
     * the header and subHeader setters called in init write into this binding.
     */
    private val binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Remembered so setCheckedWithoutTriggering can put the listener back after a silent update.
     */
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        context.obtainStyledAttributes(attrs, com.lornelix.hanwha.android.R.styleable.EenSwitchRow, defStyleAttr, 0).run {
            header = getString(R.styleable.EenSwitchRow_eenHeader) ?: ""
            subHeader = getString(R.styleable.EenSwitchRow_eenSubHeader)
            recycle()
        }
        // Runs after the attributes are applied, so the children receive this row's description
        // once the row is built.
        onStart()
    }

    var header: String
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    var subHeader: String?
        get() = binding.subHeader.text.toString()
        set(value) {
            binding.subHeader.apply {
                text = value
                // A null value hides the view, while an empty string keeps it visible but blank.
                isGone = value == null
            }
        }

    var secondaryText: String?
        get() = binding.secondaryText.text.toString()
        set(value) {
            binding.secondaryText.apply {
                text = value
                isGone = value == null
            }
        }

    override fun onItemChanged(index: Int, suffix: String) {
        super.onItemChanged(index, suffix)
    }

    override fun onStart() {
        contentDescription = getViewIdName()

        arrayOf(
            binding.header,
            binding.subHeader,
            binding.itemSwitch,
            binding.secondaryText
        ).forEach {
            it.setParentDescription(contentDescription.toString())
        }
    }

    override fun onStop() {}

    val isChecked
        get() = binding.itemSwitch.isChecked

    val isSwitchOn
        get() = binding.itemSwitch.isChecked

    // Places the secondary text between the icon and the switch
    fun configureIconLayout() {
        binding.secondaryText.apply {
            // The cast requires secondaryText's layout params to be ConstraintLayout params; any
            // other parent makes it throw ClassCastException.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.startToEnd = com.lornelix.hanwha.android.R.id.icon
            layoutParams.endToStart = R.id.item_switch
            gravity = Gravity.START
            setLayoutParams(layoutParams)
        }
    }

    fun setChecked(isChecked: Boolean) {
        binding.itemSwitch.isChecked = isChecked
    }

    // Changes the switch state without notifying the checked change listener
    fun setCheckedWithoutTriggering(isChecked: Boolean) {
        binding.itemSwitch.apply {
            // Detaching first keeps the assignment below from calling the listener, and
            // reattaching from the stored field brings back the last listener passed to
            // setOnCheckedChangeListener.
            setOnCheckedChangeListener(null)
            this.isChecked = isChecked
            setOnCheckedChangeListener(onCheckedChangeListener)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.rootView.isClickable = enabled
        binding.rootView.isFocusable = enabled
        binding.itemSwitch.isEnabled = enabled
        // The header colour follows the enabled state: primary when enabled, secondary_medium when
        // not.
        binding.header.setTextColor(ContextCompat.getColor(context, if (enabled) R.color.primary else R.color.secondary_medium))
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.icon.isVisible = true
        binding.icon.setImageResource(resId)
    }

    fun setIconColorFilter(@ColorRes colorId: Int) {
        binding.icon.setColorFilter(ContextCompat.getColor(context, colorId))
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        onCheckedChangeListener = listener

        // With a null listener, the row's earlier click listener is left in place and only the
        // switch listener is cleared.
        if (listener != null) {
            // Clicking anywhere on the row toggles the switch
            binding.rootView.apply {
                this.setOnClickListener {
                    setChecked(!isChecked)
                }
            }
        }

        binding.itemSwitch.apply {
            // Inside apply this call resolves to the switch's own method, not to this class's
            // override.
            setOnCheckedChangeListener(listener)
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.rootView.apply {
            setOnClickListener(listener)
            // Clickability mirrors the current enabled state, matching what setEnabled sets, so
            // the order of the two calls does not change the result.
            isClickable = this@EenSwitchRow.isEnabled
            isFocusable = this@EenSwitchRow.isEnabled
        }
    }

    fun setTestId(testId: String?) {
        binding.itemSwitch.apply {
            contentDescription = testId
        }
    }

    override fun onProgress(position: Int) {}
}
