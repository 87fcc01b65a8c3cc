/*
 * Shows the details of one download taken from navigation arguments and lets the user edit its
 * notes and tags before returning the edited state to the previous screen. On view creation the
 * fragment seeds the view model once from the arguments, fills the read-only rows, and wires the
 * notes and tags rows to child screens whose answers come back as fragment results. It also starts
 * showing view-model errors as snackbars. Both system back and the toolbar back button go through
 * submitResult, which posts the view model's current state and navigates up.
 */
package com.lornelix.core.ui.files.downloads.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.EenSnackbar
import app.ui.binding.DownloadDetailsBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class DownloadDetailsFragment : BindingFragment<DownloadDetailsBinding>(DownloadDetailsBinding::inflate) {

    /**
     * Resolved on first access from the fragment's navigation arguments, so it must not be read
     * before those arguments are attached.
     */
    private val args: DownloadDetailsArgs by lazy {
        val navArgs: DownloadDetailsFragmentArgs by navArgs()
        navArgs.detailsArgs
    }

    private val viewModel: DownloadDetailsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnBackClick()
        populateFromArgs()
        bindViews()
        collectErrorMessage()
    }

    /**
     * The coroutine lives in the view's lifecycle scope, but repeatOnLifecycle follows the
     * fragment's lifecycle, so collection restarts on each STARTED and pauses below it.
     */
    private fun collectErrorMessage() = viewLifecycleOwner.lifecycleScope.launch {
        this@DownloadDetailsFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.errors.collect { messageRes ->
                EenSnackbar(
                    binding!!.root,
                    config = EenSnackbar.Config(text = { context: Context -> context.getString(messageRes) })
                ).show()
            }
        }
    }

    /**
     * onViewCreated runs again whenever the view is recreated, and without this guard the original
     * argument values would replace notes or tags already changed through updateNotes or
     * updateTags.
     */
    private fun populateFromArgs() {
        // Skip seeding when the view model already holds a download id
        if (!viewModel.hasDownloadId()) {
            args.downloadId?.let {
                viewModel.setDownloadId(it)
            }
            args.notes?.let {
                viewModel.setNotes(it)
            }
            args.tags?.let {
                viewModel.setTags(it)
            }
        }
    }

    private fun initSubjectRow() {
        val createRow = binding!!.createRow
        createRow.isVisible = args.userFormattedCreateTimestamp != null
        createRow.value = args.userFormattedCreateTimestamp
    }

    private fun initTimeRangeRow() {
        val startTime = args.startTimestamp
        val endTime = args.endTimestamp
        // The duration row is set only when both timestamps are non-blank, and each string is
        // parsed by Joda's DateTime constructor.
        if (!startTime.isNullOrBlank() && !endTime.isNullOrBlank()) {
            val duration = viewModel.formatDuration(DateTime(args.startTimestamp), DateTime(args.endTimestamp))
            binding!!.durationRow.value = duration
        }
    }

    private fun initDeviceRow() {
        val expireRow = binding!!.expireRow
        expireRow.isVisible = args.expireTimestamp != null
        expireRow.value = args.expireTimestamp
    }

    private fun initMd5Row() {
        val md5Row = binding!!.md5Row
        // A null or blank md5 hides the row, and tapping the row copies the value to the clipboard
        // under the MD5_KEY label.
        md5Row.isVisible = args.md5.isNullOrBlank().not()
        md5Row.value = args.md5
        md5Row.setOnClickListener {
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(MD5_KEY, args.md5)
            clipboard.setPrimaryClip(clip)
            val snackbar = EenSnackbar(
                binding!!.root,
                config = EenSnackbar.Config(
                    text = { context: Context -> context.getString(R.string.DownloadMd5Copied) },
                    duration = BaseTransientBottomBar.LENGTH_SHORT
                )
            )
            snackbar.show()
        }
    }

    private fun initNotesRow() {
        val notesRow = binding!!.notesRow
        viewModel.notes?.let {
            binding!!.notesRow.value = it
        }
        // The notes screen answers under this request key with the text stored under
        // notes_result_data_key; a missing string leaves both the view model and the row
        // unchanged.
        setFragmentResultListener("notes_result_key") { _, bundle ->
            val updatedNotes = bundle.getString("notes_result_data_key")
            updatedNotes?.let { notes ->
                viewModel.updateNotes(notes)
                // A blank reply falls back to the state's notes, and blank state notes show the
                // AddNotes placeholder. For example, "" with state notes "" shows the placeholder,
                // while "" with null state notes sets the row value to null.
                binding!!.notesRow.value = (
                    notes.ifBlank {
                        viewModel.state.value.notes?.ifBlank { getString(R.string.AddNotes) }
                    }
                )
            }
        }
        notesRow.setOnClickListener {
            findNavController().navigate(
                DownloadDetailsFragmentDirections.actionWithNotes(viewModel.state.value.notes ?: "")
            )
        }
    }

    private fun initOnBackClick() {
        activity?.also { activity ->
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                submitResult()
            }
        }
    }

    private fun initTagsRow() {
        val tagsRow = binding!!.tagsRow
        viewModel.tagsJoined?.let {
            binding!!.tagsRow.value = it
        }
        // The lambda's key is "tags_key", so the array is read under the request key itself.
        // ["a","b"] displays as "a, b", and an empty list joins to "" and shows the AddTags
        // placeholder.
        setFragmentResultListener("tags_key") { key, bundle ->
            bundle.getStringArray(key)?.toList()?.let { tags ->
                viewModel.updateTags(tags)
                binding!!.tagsRow.value = tags.joinToString().ifBlank { getString(R.string.AddTags) }
            }
        }
        tagsRow.setOnClickListener {
            findNavController().navigate(
                DownloadDetailsFragmentDirections.actionWithTags(viewModel.state.value.tags?.toTypedArray() ?: emptyArray())
            )
        }
    }

    private fun bindViews() {
        val binding = binding!!
        binding.toolbar.listener = ToolbarListener()
        binding.toolbar.headerText = args.name ?: ""
        binding.sizeRow.value = args.bytesInReadableFormat
        binding.fileNameRow.value = args.name
        binding.typeRow.value = args.type?.value
        binding.folderNameRow.value = args.directory
        initTimeRangeRow()
        initDeviceRow()
        initSubjectRow()
        initNotesRow()
        initTagsRow()
        initMd5Row()
    }

    private fun submitResult() {
        // The whole state object goes into the bundle, and bundleOf throws
        // IllegalArgumentException if its type cannot be stored in a Bundle.
        val result = viewModel.state.value
        setFragmentResult(
            RESULT_KEY, bundleOf(RESULT_DATA_KEY to result)
        )
        findNavController().navigateUp()
    }

    /**
     * Only onBackClick does anything, and it routes through the same submitResult path as the
     * system back press.
     */
    inner class ToolbarListener : EenToolbar.Listener {

        override fun onTextButtonClick() {
            /* No-op */
        }
        override fun onCustomStartClick() {
            /* No-op */
        }
        override fun onSearchCancel() = Unit
        override fun onSearchModeChanged(enabled: Boolean) = Unit
        override fun onSearchAreaClick() = Unit
        override fun onSnapshotClick() = Unit
        override fun onBackClick() {
            submitResult()
        }
    }

    companion object {
        /**
         * The caller must listen under RESULT_KEY and read the state under RESULT_DATA_KEY.
         */
        const val RESULT_KEY = "download_details_result"
        const val RESULT_DATA_KEY = "download_details_result_data"
        const val MD5_KEY = "md5_key"
    }
}
