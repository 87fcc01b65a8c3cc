/*
 * Shows a header with a selection icon, and selection is only visual. setSelected stores the flag,
 * recolours the header to the accent or primary colour, and shows or hides the icon. The init
 * block reads the header from XML and then calls onStart, which sets the content description from
 * the view id name and passes it to the header and icon as their parent description. onProgress
 * later tags both children with an indexed suffix built from that description.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import ui.automation.getViewIdName
import ui.automation.setCellSuffixIdDescription
import ui.automation.setParentDescription
import com.lornelix.hanwha.android.R as CoreR
import com.lornelix.hanwha.android.R
import app.ui.binding.SingleSelectionRowBinding
import app.view.ChangeListener

/**
 * A static implementation of the single selection item.
 *
 * Contains no logic for selecting.
 */
class EenSingleSelectionRow
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    ChangeListener {
    // This is the backing value for isSelected, because setSelected does not call through to
    // View's own implementation.
    private var selected = false

    private val binding = SingleSelectionRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val childViews = listOf(binding.header, binding.selectedIcon)

    var header: String
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            CoreR.styleable.SingleSelectionRow,
            defStyleAttr,
            0,
        )
        // A missing attribute gives an empty header rather than null.
        header = attributes.getString(CoreR.styleable.SingleSelectionRow_eenHeader) ?: ""
        attributes.recycle()
        onStart()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.root.setOnClickListener(listener)
    }

    override fun isSelected() = selected

    override fun setSelected(selected: Boolean) {
        this.selected = selected
        applySelection(selected)
    }

    private fun applySelection(selected: Boolean) {
        // Invisible rather than gone keeps the icon's space, so the header does not shift when
        // selection changes.
        binding.selectedIcon.isInvisible = !selected
        @ColorRes val selectTextColor = if (selected) R.color.accent else R.color.primary
        val selectedTextColor = ContextCompat.getColor(context, selectTextColor)
        binding.header.setTextColor(
            selectedTextColor,
        )
    }

    override fun onStart() {
        // This must run before the children are tagged, since they copy this description as their
        // parent.
        contentDescription = this.getViewIdName()
        childViews.forEach { it.setParentDescription(parentDesc = contentDescription.toString()) }
    }

    override fun onStop() { }

    override fun onProgress(progress: Int) {
        childViews.forEach {
            it.setCellSuffixIdDescription(
                index = progress,
                suffix = contentDescription.toString(),
            )
        }
    }

    override fun onItemChanged(index: Int, suffix: String) {
        super.onItemChanged(index, suffix)
    }
}
