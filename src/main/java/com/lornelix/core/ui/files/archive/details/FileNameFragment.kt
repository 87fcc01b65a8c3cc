/*
 * Edits a file name: it shows the name from FileNameFragmentArgs and selects the part before the
 * first dot. The toolbar's text button publishes the edited text under RESULT_KEY /
 * RESULT_DATA_KEY and then pops the back stack. Back pops without a result.
 */
package com.lornelix.core.ui.files.archive.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.FileNameFragmentBinding
import com.lornelix.core.ui.BindingFragment

internal class FileNameFragment : BindingFragment<FileNameFragmentBinding>(
    FileNameFragmentBinding::inflate,
), EenToolbar.Listener {

    private val args by navArgs<FileNameFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.listener = this
        binding.editExtendedText.text = args.fileName
        // The button starts out disabled and turns on at the first edit; nothing here turns it off
        // again, even if the text goes back to the original.
        binding.editExtendedText.doOnTextChanged = {
            binding.toolbar.textBtnEnabled = true
        }
        selectBaseName()
    }

    // Selects the part of the name before the extension
    private fun selectBaseName() = binding.editExtendedText.run {
        // The first dot is used: "clip.mp4" gives stop 4, "a.tar.gz" gives stop 1, and a name with
        // no dot gets stop equal to its length.
        val indexOfExtension = text.indexOf('.')
        postSelection(
            start = 0,
            stop = if (indexOfExtension != -1) indexOfExtension else text.length
        )
    }

    override fun onCustomStartClick() = Unit

    override fun onSearchAreaClick() = Unit

    override fun onBackClick() {
        findNavController().popBackStack()
    }

    override fun onTextButtonClick() {
        // The result is set before popping, so it is already held by the FragmentManager when the
        // previous destination resumes.
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_DATA_KEY to binding.editExtendedText.text)
        )
        findNavController().popBackStack()
    }

    override fun onSearchModeChanged(isSearching: Boolean) = Unit

    override fun onSearchCancel() = Unit

    override fun onSnapshotClick() = Unit

    companion object {
        const val RESULT_KEY = "file_name_result_key"
        const val RESULT_DATA_KEY = "file_name_result_data_key"
    }
}
