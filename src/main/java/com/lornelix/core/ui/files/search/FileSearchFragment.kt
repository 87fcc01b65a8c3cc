/*
 * Wires the subclass's row args, MIME type and hint into a search screen whose toolbar opens
 * already in search mode, with this fragment as its listener. The results flow is collected at
 * most once per view: it starts at creation if the view model already holds a query or results, or
 * else on the first non-empty text. Later text only reaches the view model through setQuery. Load
 * state drives the loader and, once a search has begun, the empty state.
 */
package com.lornelix.core.ui.files.search

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import app.ui.binding.FragmentFileSearchBinding
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.files.EenFilesAdapter
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.BindingFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A screen that searches files by name as the user types in the toolbar. Subclasses give the rows'
 * behaviour, the MIME type searched for (null for every type) and the search hint.
 */
abstract class FileSearchFragment :
    BindingFragment<FragmentFileSearchBinding>(FragmentFileSearchBinding::inflate), EenToolbar.Listener {

    private val searchViewModel: FileSearchViewModel by viewModels()

    /**
     * Non-null while results are being collected for the current view; it is the guard against a
     * second collector.
     */
    private var filesJob: Job? = null

    abstract fun provideFileAdapterArgs(): EenFilesAdapter.Args

    abstract fun getMimeType(): MimeType?

    abstract fun getSearchHint(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filesEmptyState.reason = EenEmptyState.Reason.NO_RESULT
        binding.filesEmptyState.isVisible = false
        binding.loader.isVisible = false
        binding.files.setupAdapter(provideFileAdapterArgs())
        binding.toolbar.apply {
            searchHint = getSearchHint()
            listener = this@FileSearchFragment
            enterSearch()
        }
        collectLoading()
        // Nothing is searched before the first letter is typed; a search already made (e.g. before
        // opening a file's details) is shown again.
        if (!searchViewModel.isQueryEmptyAndUnloaded) {
            collectFiles()
        }
    }

    override fun onSearchValueChange(text: String) {
        // Computed before setQuery, which may change the flag. For example, "" then "a" gives
        // true, while "a" then "ab" gives false.
        val firstSearch = searchViewModel.isQueryEmptyAndUnloaded && text.isNotEmpty()
        searchViewModel.setQuery(text)
        if (firstSearch) {
            collectFiles()
        }
    }

    override fun onSearchModeChanged(isSearch: Boolean) {
        // Leaving the search field leaves the screen.
        if (!isSearch) {
            findNavController().navigateUp()
        }
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    private fun collectFiles() {
        // Only one collector per view, however many times this is called.
        if (filesJob != null) return
        filesJob = viewLifecycleOwner.lifecycleScope.launch {
            // A null MIME type searches files of every type.
            searchViewModel.getFiles(getMimeType()).collectLatest { files ->
                searchViewModel.mapItems(files)?.let { binding.files.submitData(it) }
            }
        }
    }

    private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
        binding.files.getLoadStateFlow()?.collectLatest { states ->
            val loading = states.refresh is LoadState.Loading
            binding.loader.isVisible = loading
            // The empty state stays hidden before the first search because filesJob is still null;
            // a missing adapter counts as zero rows.
            binding.filesEmptyState.isVisible =
                !loading && filesJob != null && (binding.files.adapter?.itemCount ?: 0) == 0
        }
    }

    override fun onDestroyView() {
        // The old coroutine ends with the view's lifecycle scope, so clearing the field lets a
        // view created again start a new collector.
        filesJob = null
        super.onDestroyView()
    }
}
