/*
 * Edits a notes string received through navigation arguments and returns it to the previous screen
 * through the fragment result API. The field starts with NotesFragmentArgs.notes. The toolbar's
 * text button posts the current text under RESULT_KEY, keyed by RESULT_DATA_KEY, and then
 * navigates up. Back navigates up without posting anything.
 */
package com.lornelix.core.ui.history_browser.exports.notes

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.VideoNotesFragmentBinding
import com.lornelix.core.ui.BindingFragment

class NotesFragment :
    BindingFragment<VideoNotesFragmentBinding>(VideoNotesFragmentBinding::inflate),
    EenToolbar.Listener {

    companion object {
        const val RESULT_KEY = "notes_result_key"
        const val RESULT_DATA_KEY = "notes_result_data_key"
    }

    /**
     * Built lazily from the fragment arguments through NotesFragmentArgs.fromBundle, which throws
     * if notes is missing or null.
     */
    private val argsLazy: NotesFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this registration, the back and text-button clicks would never reach onBackClick
        // or onTextButtonClick.
        binding.toolbar.setListener(this)

        binding.editExtendedText.text = argsLazy.notes
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    fun onSearchUp() {}

    override fun onTextButtonClick() {
        // The field's text is a String, which the receivers read with getString.
        val notes = binding.editExtendedText.text
        // The fragment manager keeps the result until a listener registered for RESULT_KEY is
        // started, so it is stored before navigateUp.
        setFragmentResult(RESULT_KEY, bundleOf(RESULT_DATA_KEY to notes))

        findNavController().navigateUp()
    }

    fun onSearchClick() {}

    fun onFilterClick() {}

    fun onCloseClick() {}

    override fun onSearchModeChanged(isSearchMode: Boolean) {}
}
