/*
 * Shows a details sheet for one archived file or folder, filling its rows from the navigation args
 * and the view model's state, and lets the user edit the name, notes and tags on separate
 * destinations whose answers come back as fragment results. On view creation it registers the back
 * handler, seeds the view model once, binds every row and starts collecting error messages for a
 * snackbar. Edits are kept in the view model. Going back, by the system back gesture or the
 * toolbar, posts the current view-model state to the activity's fragment manager under RESULT_KEY
 * before navigating up.
 */
package com.lornelix.core.ui.files.archive.details

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.FailureSnackbar
import app.ui.binding.ArchiveDetailsBinding
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ArchiveDetailsFragment : BindingFragment<ArchiveDetailsBinding>(ArchiveDetailsBinding::inflate) {

    /**
     * Lazy, so the navigation arguments are read on first use, when the fragment already has its
     * arguments.
     */
    private val args by lazy { navArgs<ArchiveDetailsFragmentArgs>().value.detailsArgs }

    private val viewModel by viewModels<ArchiveDetailsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBackClick()
        initViewModelFromArgs()
        initViews()
        collectErrorMessage()
    }

    private fun collectErrorMessage() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops when the view drops below STARTED and restarts on return, so snackbars
        // appear only while the screen is visible; each emitted value is a string resource id
        // resolved with getString.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.errors.collect { message ->
                FailureSnackbar(binding.root, message = getString(message)).show()
            }
        }
    }

    // Seeds the view model from the navigation args only when it holds no file yet.
    private fun initViewModelFromArgs() {
        if (!viewModel.hasFile) {
            // Each arg is applied only when non-null, so a missing arg leaves the view model's
            // value as it is.
            args.fileId?.let { viewModel.setFileId(it) }
            args.name?.let { viewModel.setName(it) }
            args.notes?.let { viewModel.setNotes(it) }
            args.tags?.let { viewModel.setTags(it) }
        }
    }

    private fun initViews() {
        binding.toolbar.listener = ToolbarListener()

        // The view model's name wins over the arg so an edited name is shown; if both are null the
        // header is empty.
        val name = viewModel.state.value.name ?: args.name
        binding.toolbar.headerText = name.orEmpty()

        binding.folderNameRow.value = args.directory

        initNameRow()
        initTypeRow()
        initDescriptionRow()
        initDateRow()
        initOptionalRow()
        initNotesRow()
        initTagsRow()
    }

    private fun initBackClick() {
        backPressedDispatcher()?.let {
            it.addCallback(viewLifecycleOwner) {
                closeWithResult()
            }
        }
    }

    /**
     * Walks up the parent fragments and takes the dispatcher of the first DialogFragment whose
     * dialog is a ComponentDialog, since back presses inside such a dialog reach its dispatcher
     * and not the activity's. Otherwise it falls back to the activity, and a null result means no
     * back callback is added.
     */
    private fun backPressedDispatcher(): OnBackPressedDispatcher? {
        var parent = parentFragment
        while (parent != null) {
            ((parent as? DialogFragment)?.dialog as? ComponentDialog)?.let { return it.onBackPressedDispatcher }
            parent = parent.parentFragment
        }
        return activity?.onBackPressedDispatcher
    }

    private fun initTypeRow() {
        // The type, size and duration rows are all hidden for directories.
        binding.typeRow.isVisible = args.mimeType != MimeType.DIRECTORY
        binding.typeRow.value = args.type?.value
    }

    private fun initDescriptionRow() {
        binding.sizeRow.isVisible = args.mimeType != MimeType.DIRECTORY
        binding.sizeRow.value = args.bytesInReadableFormat
    }

    private fun initDateRow() {
        binding.durationRow.isVisible = args.mimeType != MimeType.DIRECTORY
        val startAt = args.startTimestamp
        val endAt = args.endTimestamp

        // The duration is set only when both timestamps are non-blank; otherwise the row keeps no
        // value. Joda's DateTime parses each string as an ISO-style timestamp.
        if (!startAt.isNullOrBlank() && !endAt.isNullOrBlank()) {
            val duration = viewModel.formatDuration(DateTime(startAt), DateTime(endAt))
            binding.durationRow.value = duration
        }
    }

    private fun initOptionalRow() {
        // Hidden exactly when there is no formatted creation timestamp.
        binding.createRow.isGone = args.userFormattedCreateTimestamp == null
        binding.createRow.value = args.userFormattedCreateTimestamp
    }

    private fun initNameRow() {
        binding.fileNameRow.header = (
            if (args.mimeType == MimeType.DIRECTORY) {
                R.string.FolderName
            } else {
                R.string.FileName
            }.let(::getString)
        )

        binding.fileNameRow.subHeader = viewModel.state.value.name ?: args.name

        // Without edit rights the row gets no click listener and loses its header icon.
        if (viewModel.canEditArchive) {
            binding.fileNameRow.setOnClickListener {
                val name = viewModel.state.value.name.orEmpty()
                val action = ArchiveDetailsDirections.actionFileName(name)
                findNavController().navigate(action)
            }
        } else {
            binding.fileNameRow.setHeaderIconResource(null)
        }

        // A missing or blank name is rejected with a validation snackbar; a non-blank one updates
        // the view model, the row and the toolbar header.
        setFragmentResultListener("file_name_result_key") { _, bundle ->
            val fileName = bundle.getString("file_name_result_data_key")?.takeIf { it.isNotBlank() }
            if (fileName != null) {
                viewModel.updateName(fileName)
                binding.fileNameRow.subHeader = fileName
                binding.toolbar.headerText = fileName
            } else {
                FailureSnackbar(binding.root, message = getString(R.string.ValidationError)).show()
            }
        }
    }

    private fun initNotesRow() {
        binding.notesRow.isVisible = viewModel.canEditArchive
        viewModel.getNotes()?.let {
            binding.notesRow.value = it
        }

        setFragmentResultListener("notes_result_key") { _, bundle ->
            val notes = bundle.getString("notes_result_data_key")

            if (notes != null) {
                viewModel.updateNotes(notes)
                // For a blank answer the row shows the view model's notes after the update, or the
                // AddNotes placeholder if those are blank too; if the state's notes are null the
                // row value becomes null.
                val notesValue = notes.ifBlank {
                    viewModel.state.value.notes?.ifBlank { getString(R.string.AddNotes) }
                }
                binding.notesRow.value = notesValue
            }
        }

        binding.notesRow.setOnClickListener {
            val notes = viewModel.state.value.notes.orEmpty()
            val action = ArchiveDetailsDirections.actionNotes(notes)
            findNavController().navigate(action)
        }
    }

    private fun initTagsRow() {
        binding.tagsRow.isVisible = viewModel.canEditArchive
        viewModel.state.value.tags?.let {
            if (it.isNotEmpty()) {
                binding.tagsRow.value = it.joinToString()
            }
        }
        // When present, the tags text replaces the joined tag list set just above.
        viewModel.getTagsText()?.let {
            binding.tagsRow.value = it
        }

        // The result key doubles as the bundle key of the string array.
        setFragmentResultListener("tags_key") { key, bundle ->
            val tagsText = bundle.getStringArray(key)
            if (tagsText != null) {
                val tagsList = tagsText.toList()
                viewModel.updateTags(tagsList)

                // The default separator is a comma and a space, so ["a", "b"] shows "a, b"; an
                // empty array shows the AddTags placeholder.
                val tags = tagsList.joinToString()
                binding.tagsRow.value = tags.ifBlank { getString(R.string.AddTags) }
            }
        }

        binding.tagsRow.setOnClickListener {
            val action = ArchiveDetailsDirections.actionTags(
                (viewModel.state.value.tags ?: emptyList()).toTypedArray(),
            )
            findNavController().navigate(action)
        }
    }

    private fun closeWithResult() {
        // The result goes to the activity's fragment manager, so the receiver must listen there
        // under RESULT_KEY. bundleOf accepts the state only if Bundle can hold its type, such as
        // Parcelable or Serializable.
        requireActivity().supportFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_DATA_KEY to viewModel.state.value),
        )
        findNavController().navigateUp()
    }

    /**
     * Only onBackClick overrides the listener; the other handlers do nothing.
     */
    private inner class ToolbarListener : EenToolbar.Listener {

        fun onCancelClick() {}

        fun onCloseClick() {}

        fun onSearchVisibilityChanged(visible: Boolean) {}

        override fun onBackClick() {
            closeWithResult()
        }

        fun onDoneClick() {}

        fun onEditClick() {}

        fun onSaveClick() {}
    }

    companion object {

        /**
         * Request and bundle keys that a receiver of the closing result must use.
         */
        const val RESULT_KEY = "archive_details_result"
        const val RESULT_DATA_KEY = "archive_details_result_data"
    }
}
