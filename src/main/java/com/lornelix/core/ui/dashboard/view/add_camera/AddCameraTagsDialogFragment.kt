package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.AddCameraTagsDialogBinding
import com.google.android.material.chip.Chip
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.FullscreenBindingDialogFragment
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch

/**
 * Edits a list of tags ("tags" argument): one chip a tag (its close icon removes it), a field that adds a tag on
 * Done, and the toolbar's text button that returns the tags under [RESULT_KEY] (the bundle key is the request key),
 * as the add-camera, archive-details and download-details screens read them.
 */
class AddCameraTagsDialogFragment :
    FullscreenBindingDialogFragment<AddCameraTagsDialogBinding>(AddCameraTagsDialogBinding::inflate) {

    private val args by navArgs<AddCameraTagsDialogFragmentArgs>()

    private val viewModel by viewModels<AddCameraTagsDialogViewModel>()

    private lateinit var newTag: EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initChips(args.tags.toList())
        newTag = EditText(requireContext()).apply {
            hint = getString(R.string.AddTags)
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { field, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
                field.text.toString().trim().takeIf { it.isNotEmpty() }?.let {
                    field.text = ""
                    viewModel.addChip(it)
                }
                true
            }
        }
        binding.toolbar.listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                dismiss()
            }

            override fun onTextButtonClick() {
                setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to currentTags().toTypedArray()))
                dismiss()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.chipsFlow.collect(::showChips)
        }
    }

    private fun showChips(tags: List<String>) = with(binding.containerExtendedTextChips) {
        removeAllViews()
        tags.forEach { tag ->
            addView(
                Chip(context).apply {
                    text = tag
                    isCloseIconVisible = true
                    setOnCloseIconClickListener { viewModel.removeChip(tag) }
                },
            )
        }
        addView(newTag)
    }

    // The chips shown, then the text typed without pressing Done.
    private fun currentTags(): List<String> = with(binding.containerExtendedTextChips) {
        (0 until childCount).mapNotNull { (getChildAt(it) as? Chip)?.text?.toString() } +
            listOfNotNull(newTag.text.toString().trim().takeIf { it.isNotEmpty() })
    }

    companion object {
        const val RESULT_KEY = "tags_key"
    }
}
