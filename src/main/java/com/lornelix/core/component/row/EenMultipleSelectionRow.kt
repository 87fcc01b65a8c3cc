/*
 * Builds a checkbox row with an optional title, body text and device preview, inflated from a
 * view-binding layout into this frame. Clicks on the root toggle the check state before the
 * caller's listener runs. Enabling or disabling the row is pushed down to the checkbox and content
 * views. As a ChangeListener it reacts only to item changes, which relabel the row's accessibility
 * description and pass it to every child listed in childViews.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import ui.automation.setCellSuffixDescription
import ui.automation.setParentDescription
import com.lornelix.core.model.device.Viewport
import com.lornelix.player_sdk.functional.EENDewarper
import app.ui.binding.MultipleSelectionRowBinding
import app.view.ChangeListener

/**
 * Multiple selection row.
 */
class EenMultipleSelectionRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    ChangeListener {
    private val binding = MultipleSelectionRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    // These views receive this row's content description as their parent description whenever
    // onItemChanged runs.
    private val childViews = listOf(
        binding.title,
        binding.body,
        binding.checkBox,
        binding.previewView,
        binding.devicePreviewContainer,
        binding.content,
    )

    /**
     * Title. Hidden when empty.
     */
    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.isVisible = value.isNotEmpty()
            binding.title.text = value
        }

    /**
     * Body. Hidden when empty.
     */
    var body: String
        get() = binding.body.text.toString()
        set(value) {
            binding.body.isVisible = value.isNotEmpty()
            binding.body.text = value
        }

    /**
     * Body as spannable object.
     */
    fun setBody(spanned: Spanned) {
        // Unlike the body property, this always shows the body, even for an empty span. The link
        // movement method makes clickable spans in it respond to taps.
        binding.body.visibility = VISIBLE
        binding.body.text = spanned
        binding.body.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checked state of the check box.
     */
    var checked: Boolean
        get() = binding.checkBox.isChecked
        set(value) {
            binding.checkBox.isChecked = value
        }

    /**
     * Shows a device preview.
     */
    fun showPreview(
        id: String,
        dewarper: EENDewarper? = null,
        viewport: Viewport? = null,
    ) {
        binding.devicePreviewContainer.visibility = VISIBLE
        // The second argument is passed as null. The viewport, when given, is reduced to its
        // composite value.
        binding.previewView.loadDeviceView(
            id,
            null,
            dewarper,
            viewport?.composite,
        )
    }

    /**
     * Resets the constraints for the checkBox.
     */
    fun resetCheckBoxConstraints() {
        binding.checkBox.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Zero is ConstraintLayout's parent id, so the checkbox is centred vertically against
            // the parent.
            topToTop = 0
            bottomToBottom = 0
        }
    }

    /**
     * Sets the button tint of the checkbox.
     */
    fun setCheckBoxTint(
        @ColorRes colorRes: Int,
    ) {
        val tint = ContextCompat.getColor(context, colorRes)
        binding.checkBox.buttonTintList = ColorStateList.valueOf(tint)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.checkBox.isEnabled = enabled
        binding.content.isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes on the binding root, not on this frame. checked is flipped first, so
        // the listener sees the new state. Passing null still installs a toggling click handler.
        binding.root.setOnClickListener {
            checked = !checked
            listener?.onClick(it)
        }
    }

    override fun onStart() { }

    override fun onStop() { }

    override fun onProgress(progress: Int) { }

    override fun onItemChanged(index: Int, suffix: String) {
        setCellSuffixDescription(index = index, suffix = suffix)
        childViews.forEach { it.setParentDescription(parentDesc = contentDescription.toString()) }
    }
}
