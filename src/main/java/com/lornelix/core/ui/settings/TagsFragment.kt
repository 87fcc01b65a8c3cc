/*
 * Edits a list of text tags. The incoming tags are shown as removable chips, followed by a text
 * field for typing new ones and a spacer view. Chips are added from the field's Done action and
 * removed through their close icons, and each change enables the toolbar's text button. Pressing
 * that button collects the chip texts plus any text still in the field, posts them as a string
 * array, and navigates up. The spacer is created before the group is populated and is kept as the
 * last child.
 */
package com.lornelix.core.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lornelix.core.component.chip.TagChip
import app.ui.binding.TagsBinding

/** Fragment to pick and display tags/chips
 */
class TagsFragment : BindingFragment<TagsBinding>(TagsBinding::inflate), EenToolbar.Listener {

    private val args: TagsFragmentArgs by navArgs()

    /**
     * Full-width Space of fixed height. It is also the height reference for the field when no tags
     * were passed in.
     */
    private lateinit var emptyChipPlaceholder: View

    private fun removeChipOnClick(binding: TagsBinding, chip: TagChip, v: View?) {
        binding.chipGroup.removeView(chip)
        binding.toolbar.textBtnEnabled = true
    }

    private fun populateChipViews() {
        val binding = binding
        // The listener is installed before any chip is added. As a result the root layout
        // re-measures for the initial chips as well as for every later add or remove.
        binding.chipGroup.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                binding.rootLayout.requestLayout()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                binding.rootLayout.requestLayout()
            }
        })

        for (tag in args.tags) {
            // If context is null, the whole setup is abandoned, including the edit field and the
            // spacer.
            val chip = TagChip(context ?: return)
            chip.text = tag
            chip.setOnCloseIconClickListener { v -> removeChipOnClick(binding, chip, v) }
            chip.setEnsureMinTouchTargetSize(false)
            binding.chipGroup.addView(chip)
        }

        val newTagEt = EditText(context)
        context?.let {
            newTagEt.setHintTextColor(ContextCompat.getColor(it, R.color.secondary_medium))
            newTagEt.setTextColor(ContextCompat.getColor(it, R.color.primary))
        }

        newTagEt.setBackgroundColor(Color.TRANSPARENT)
        newTagEt.hint = "add tag"
        newTagEt.gravity = Gravity.CENTER_VERTICAL
        newTagEt.imeOptions = EditorInfo.IME_ACTION_DONE
        newTagEt.isSingleLine = true

        newTagEt.layoutParams = ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT)
        newTagEt.minWidth = resources.getDimensionPixelSize(R.dimen.setting_chip_add_field_width)
        // Height comes from the first chip, or from the spacer when there are no initial tags. It
        // is read after the group's next layout because heights are zero before measurement.
        val heightSource = binding.chipGroup.getChildAt(0) ?: emptyChipPlaceholder
        binding.chipGroup.doOnLayout { newTagEt.minHeight = heightSource.height }

        val padding = resources.getDimensionPixelSize(R.dimen.setting_chip_padding)
        newTagEt.setPadding(padding, padding, padding, padding)
        newTagEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, CHIP_TEXT_SIZE)
        newTagEt.setOnEditorActionListener { v, actionId, event -> onEditorAction(binding, v, actionId, event) }

        binding.chipGroup.addView(newTagEt)
        binding.chipGroup.addView(emptyChipPlaceholder)
    }

    private fun removeChipOnClose(binding: TagsBinding, chip: TagChip, v: View?) {
        binding.chipGroup.removeView(chip)
        binding.toolbar.textBtnEnabled = true
    }

    private fun onEditorAction(binding: TagsBinding, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done is handled. It consumes the event even for blank input, which leaves the field
        // untouched. Other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val value = v.text.toString().trim()
            if (value.isNotEmpty()) {
                v.setText("")
                val chip = TagChip(v.context)
                chip.text = value
                chip.setOnCloseIconClickListener { removeChipOnClose(binding, chip, it) }
                chip.setEnsureMinTouchTargetSize(false)

                // Removing and re-adding the field and spacer keeps the order chips, field,
                // spacer. For example, tags [a, b] plus typed "c" give a, b, c, field, spacer.
                binding.chipGroup.removeView(emptyChipPlaceholder)
                binding.chipGroup.removeView(v)
                binding.chipGroup.addView(chip)
                binding.chipGroup.addView(v)
                binding.chipGroup.addView(emptyChipPlaceholder)
                binding.toolbar.textBtnEnabled = true

                // Keeps focus in the field so several tags can be typed in a row.
                v.requestFocus()
            }
            return true
        }
        return false
    }

    private fun submitTags() {
        val binding = binding
        // add chips
        val data = arrayListOf<String>()
        // Children are walked in order, so the result follows chip order and keeps duplicates. The
        // spacer is skipped. Non-blank text left in the field comes last.
        for (i in 0 until binding.chipGroup.childCount) {
            val view = binding.chipGroup.getChildAt(i)
            if (view is Chip) {
                data.add(view.text.toString().trim())
            } else if (view is EditText && !view.text.isNullOrBlank()) {
                // also incl editText input
                data.add(view.text.toString().trim())
            }
        }

        setFragmentResult(REQUEST_KEY, bundleOf(DATA_KEY to data.toTypedArray()))
    }

    // EenToolbar.Listener methods
    override fun onSearchAreaClick() {
        /* intentionally empty */
    }

    override fun onSnapshotClick() {
        /* intentionally empty */
    }

    override fun onSearchModeChanged(active: Boolean) {
        /* intentionally empty */
    }

    override fun onCustomStartClick() {
        /* intentionally empty */
    }

    fun onFilterClick() {
        /* intentionally empty */
    }

    override fun onBackClick() {
        // Leaves without posting a result, so edits are discarded.
        hideKeyboard()
        findNavController().navigateUp()
    }

    override fun onTextButtonClick() {
        hideKeyboard()
        submitTags()
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)

        // placeholder view kept as the last child of the chip group
        emptyChipPlaceholder = Space(context)
        emptyChipPlaceholder.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.setting_chip_placeholder_height))

        populateChipViews()
    }

    companion object {
        const val REQUEST_KEY = "tags_request_key"
        const val DATA_KEY = "tags_data_key"
        /**
         * Text size in sp for the new-tag field.
         */
        const val CHIP_TEXT_SIZE = 14f
    }
}
