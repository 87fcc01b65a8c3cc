/*
 * Edits a free-text note seeded from the navigation arguments. The toolbar text button is enabled
 * only while the text differs from the original note. Pressing it hides the keyboard, returns the
 * text under REQUEST_KEY and DATA_KEY, then navigates up. Back navigates up without a result.
 */
package com.lornelix.core.ui.settings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.ui.BindingFragment
import app.ui.binding.NotesBinding

class NotesFragment : BindingFragment<NotesBinding>(NotesBinding::inflate), EenToolbar.Listener {

    companion object {
        /**
         * Callers listen on REQUEST_KEY and read the edited string from DATA_KEY.
         */
        const val REQUEST_KEY = "notes_request_key"
        const val DATA_KEY = "notes_data_key"
    }

    val args: NotesFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setListener(this)

        // A null note starts the box empty.
        binding.notesBox.text = args.notes ?: ""
        binding.notesBox.setListener(object : EenBoxTextField.Listener {

            override fun onCounterExceeded(exceeded: Boolean) {
            }

            override fun onTextChanged(s: String?) {
                // Compares against the original argument, not the shown text. With a null
                // original, any non-null text, even "", counts as changed, and retyping the
                // original disables the button again.
                binding.toolbar.textBtnEnabled = s != args.notes
            }
        })
    }

    fun submitNotes() {
        val value: String = binding.notesBox.text
        setFragmentResult(REQUEST_KEY, bundleOf(DATA_KEY to value))
        findNavController().navigateUp()
    }

    override fun onTextButtonClick() {
        hideKeyboard()
        submitNotes()
    }

    override fun onBackClick() {
        hideKeyboard()
        // Leaves without setting a result, so edits are discarded.
        findNavController().navigateUp()
    }

    /**
     * The other toolbar callbacks do nothing here.
     */
    override fun onSnapshotClick() {
    }

    override fun onCustomStartClick() {
    }

    override fun onSearchCancel() {
    }

    override fun onSearchAreaClick() {
    }

    override fun onSearchModeChanged(isSearch: Boolean) {
    }
}
