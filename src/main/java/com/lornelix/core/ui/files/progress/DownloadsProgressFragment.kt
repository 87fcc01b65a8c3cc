/*
 * Shows a paged list of download export jobs with retry and delete actions, swipe to refresh, a
 * load-state footer and an empty state. The view model supplies pages through jobs(), snackbar
 * types through snackbar, deletion phases through removedItems and refresh triggers through
 * refreshState. Each of these is collected in the view lifecycle scope and drives the shared
 * adapter. When a refresh settles with no items, finish() notifies a FileCallback parent and the
 * view model.
 */
package com.lornelix.core.ui.files.progress

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lornelix.core.NavGraphDirections
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.jobs.DownloadJobExportable
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.files.FileCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.ui.binding.DownloadsProgressBinding
import app.camera.state.report
import app.camera.state.AppError
import kotlin.time.Duration.Companion.milliseconds

class DownloadsProgressFragment :
    BindingFragment<DownloadsProgressBinding>(DownloadsProgressBinding::inflate) {
    /**
     * Assigned in setUpRecyclerView; the swipe listener, collectors and load-state listener all
     * dereference it.
     */
    private lateinit var downloadProgressAdapter: DownloadProgressAdapter
    private val loadStateAdapter = EenLoadStateAdapter()
    /**
     * Scoped to this fragment and built by VMSDatabaseViewModelFactory.
     */
    private val viewModel by viewModels<DownloadsProgressViewModel> { VMSDatabaseViewModelFactory() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This call must stay first, because the later steps reach the lateinit adapter.
        setUpRecyclerView()
        setupSwipeRefresh()
        observeExports()
        observeSnackbars(view)
        observeItemRemoved()
        setupEmptyState()
        collectRefresh()
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The shimmer is shown on a manual refresh; the load-state listener hides it once the
            // refresh stops loading.
            binding.shimmer.isVisible = true
            downloadProgressAdapter.refresh()
        }
    }

    private fun setupEmptyState() {
        // Without arguments or a stored reason, the empty state's reason is left unchanged.
        arguments?.run {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_REASON, EenEmptyState.Reason::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(ARG_REASON) as EenEmptyState.Reason?
            })?.let { binding.progressEmptyState.setReason(it) }
        }
        binding.progressEmptyState.setButtonClickListener {
            // navigate can throw, for example when the action is not valid from the current
            // destination; the failure is reported as a generic error instead of crashing.
            try {
                findNavController().navigate(NavGraphDirections.actionToLayouts())
            } catch (e: Exception) {
                AppError.Generic.report()
            }
        }
    }

    private fun setUpRecyclerView() = with(binding.recyclerView) {
        // The retry callback receives only a job id, so the full job is looked up in the adapter's
        // current snapshot. If no loaded item matches, the retry is dropped.
        downloadProgressAdapter = DownloadProgressAdapter(
            args = DownloadProgressAdapter.Args(
                onRetryClick = { jobId, index ->
                    downloadProgressAdapter.snapshot()
                        .items
                        .firstOrNull { it.job.id == jobId }
                        ?.let { job ->
                            viewModel.onRetryClick(job.job, index)
                        }
                },
                onDeleteClick = { jobId ->
                    viewModel.onDeleteClick(jobId)
                },
                onExportFailure = {
                    viewModel.onExportFailure()
                },
                onExportPartialFailure = {
                    viewModel.onExportPartialFailure()
                },
                onExportStarted = {
                    viewModel.onExportStarted()
                }
            )
        )
        layoutManager = LinearLayoutManager(context)
        // The footer adapter shows the list's append load state below the items.
        adapter = downloadProgressAdapter.withLoadStateFooter(loadStateAdapter)
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The shimmer and the swipe spinner are cleared once the refresh is no longer
        // loading. An empty result then shows the empty state and closes the screen through
        // finish().
        downloadProgressAdapter.addLoadStateListener { loadStates ->
            if (loadStates.refresh !is LoadState.Loading) {
                binding.shimmer.isVisible = false
                binding.swipeRefreshLayout.isRefreshing = false
            }
            if (loadStates.refresh is LoadState.NotLoading) {
                // For example, after the last job is deleted, Success triggers a refresh, the
                // count here is 0, and the screen closes.
                val isEmpty = downloadProgressAdapter.itemCount == 0
                binding.progressEmptyState.isVisible = isEmpty
                if (isEmpty) {
                    finish()
                }
            }
        }
    }

    /**
     * Each emitted PagingData is wrapped item by item into DownloadJobExportable. shareIn with
     * Eagerly starts collecting at once in this coroutine's scope, so collection lasts as long as
     * the view.
     */
    private fun observeExports() =
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .jobs()
                .onEach { exports ->
                    downloadProgressAdapter.submitData(exports.map { DownloadJobExportable(it) })
                }.shareIn(this, SharingStarted.Eagerly)
        }

    private fun observeSnackbars(view: View) =
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so snackbars are not shown
            // while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.snackbar
                    .onEach {
                        ExportSnackbar(view, type = it).show()
                    }
                    .collect()
            }
        }

    private fun observeItemRemoved() =
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handler for the previous value. A Success or Failure that
            // arrives during the three-second wait cancels delayForDeletion before this refresh.
            viewModel.removedItems.collectLatest {
                when (it) {
                    DownloadsProgressViewModel.ItemRemoved.Failure -> {
                        downloadProgressAdapter.refresh()
                    }

                    DownloadsProgressViewModel.ItemRemoved.Started -> {
                        delayForDeletion()
                    }

                    DownloadsProgressViewModel.ItemRemoved.Success -> {
                        downloadProgressAdapter.refresh()
                    }

                    // A null value carries no removal event.
                    null -> {}
                }
            }
        }

    private fun collectRefresh() =
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; any emission reloads the list.
            viewModel.refreshState.collectLatest {
                downloadProgressAdapter.refresh()
            }
        }

    // Shows the progress bar for a short while during a deletion.
    private suspend fun delayForDeletion() = with(binding.progressBar) {
        animate()
            .alpha(1F)
        showProgress()
        // The finally block also runs on cancellation, so the bar is faded and hidden even when a
        // newer removal event interrupts the wait.
        try {
            delay(3000.milliseconds)
        } finally {
            animate()
                .alpha(0F)
            hideProgress()
        }
    }

    /**
     * The parent is told only if it implements FileCallback; the view model is notified in either
     * case.
     */
    private fun finish() {
        (parentFragment as? FileCallback)?.onDone()
        viewModel.onClosed()
    }

    companion object {
        const val ARG_REASON = "reason"

        /**
         * The reason is stored under ARG_REASON, and setupEmptyState reads it back from the
         * arguments.
         */
        fun newInstance(reason: EenEmptyState.Reason) =
            DownloadsProgressFragment().apply {
                arguments = bundleOf(ARG_REASON to reason)
            }
    }
}
