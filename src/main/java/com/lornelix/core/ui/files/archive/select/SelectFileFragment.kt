/*
 * Each folder level is its own instance of this fragment on the navigation back stack. Opening a
 * folder pushes a new instance with the joined path, and the header row pushes one with the parent
 * path. The directory argument goes into the view model on every view creation, and the title,
 * header and paged list all read it back from there. Confirming posts the path as a fragment
 * result and pops every picker level in a row. The paging load state drives the spinner and the
 * empty state.
 */
package com.lornelix.core.ui.files.archive.select

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import app.ui.binding.SelectFileBinding
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.files.EenFilesAdapter
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Picks an archive folder (the export's destination): lists the folders of [SelectFileFragmentArgs.directory],
 * a folder opens one level down, the header row goes one level up, and the toolbar's text button returns the
 * folder shown under "directory_result_key" to the screen that opened the picker.
 */
class SelectFileFragment : BindingFragment<SelectFileBinding>(SelectFileBinding::inflate) {

    private val args: SelectFileFragmentArgs by navArgs()

    private val owner = lazy<ViewModelStoreOwner> { this }

    /**
     * The store, the factory and the extras all come from this same fragment through owner, so
     * each picker level keeps its own view model.
     */
    private val viewModel: SelectFileViewModel by ViewModelLazy(
        SelectFileViewModel::class,
        { owner.value.viewModelStore },
        FactoryProducer(this, owner),
        ExtrasProducer(null, owner),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the setup calls, which read getDirectory and isRoot.
        viewModel.setDirectory(args.directory)
        setupToolbar()
        setupHeader()
        setupFiles()
        collectFiles()
        collectLoading()
    }

    private fun setupToolbar() = with(binding.toolbar) {
        // The title is the last path segment: "a/b/c" gives "c". An empty path, or one ending in
        // "/", gives "" and falls back to the Archive string.
        headerText = viewModel.getDirectory().split("/").last().ifEmpty { getString(R.string.Archive) }
        listener = object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() {
                // The request key and the bundle key differ: the folder is read from
                // RESULT_DATA_KEY.
                setFragmentResult(RESULT_KEY, bundleOf(RESULT_DATA_KEY to viewModel.getDirectory()))
                // Every level of the picker is left, back to the screen that opened it.
                val navController = findNavController()
                // Pops while the top destination is still a picker level, so three levels deep
                // means three pops. It stops at the screen that opened the picker, or when a pop
                // fails, so it cannot loop forever.
                while (navController.currentDestination?.id == R.id.selectFileFragment) {
                    if (!navController.popBackStack()) break
                }
            }
        }
    }

    private fun setupHeader() = with(binding.filesHeader) {
        header = viewModel.getDirectory()
        // At the root there is no level above.
        isVisible = !viewModel.isRoot()
        // The parent is pushed as a new level rather than popped to, so Back from it returns to
        // the child folder.
        setOnClickListener {
            findNavController().navigate(
                FileSelectFragmentDirections.actionToPreviousSelectFileFragment(viewModel.getParentDirectory()),
            )
        }
    }

    private fun setupFiles() {
        binding.emptyState.reason = EenEmptyState.Reason.NO_FILES_IN_FOLDER
        binding.files.setupAdapter(
            EenFilesAdapter.Args(
                endIcon = null,
                onClick = {
                    if (it.mimeType == MimeType.DIRECTORY) {
                        // Only directory rows react to a tap; taps on other files do nothing.
                        findNavController().navigate(
                            FileSelectFragmentDirections.actionToSelectFileFragment(
                                viewModel.joinPath(viewModel.getDirectory(), it.name),
                            ),
                        )
                    }
                },
            ),
        )
    }

    private fun collectFiles() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest cancels the mapping of an older paging value when a newer one arrives; a
        // null mapping result is not submitted.
        viewModel.getPagedFiles().collectLatest {
            viewModel.mapFilesToItems(it)?.let { items -> binding.files.submitData(items) }
        }
    }

    private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
        binding.files.getLoadStateFlow()?.collectLatest {
            // Only the refresh load counts, so appending later pages shows no spinner.
            val loading = it.refresh is LoadState.Loading
            binding.progress.isVisible = loading
            // The empty state needs both a finished load and zero rows; with no adapter the
            // comparison is false and the empty state stays hidden.
            binding.emptyState.isVisible = !loading && binding.files.adapter?.itemCount == 0
        }
    }

    companion object {
        const val RESULT_KEY = "directory_result_key"
        const val RESULT_DATA_KEY = "directory_result_data_key"
    }
}
