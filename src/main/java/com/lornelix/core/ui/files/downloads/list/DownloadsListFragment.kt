/*
 * Shows a paged list of downloaded files for the directory given in the navigation arguments,
 * which may be null, and lets the user open, download, cancel or inspect each entry. onViewCreated
 * hands the directory to the view model, wires the toolbar, pull-to-refresh, the details result
 * listener and the adapter callbacks, and then starts three coroutines tied to the view lifecycle.
 * These coroutines push paged files into the list, apply download status changes while the view is
 * started, and mirror the refresh load state onto the spinner. Notes and tags edited on the
 * details screen come back as a fragment result and are applied to the matching row in place.
 */
package com.lornelix.core.ui.files.downloads.list

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.files.EenDownloadsAdapter
import com.lornelix.core.component.files.EenDownloadsRecyclerView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.files.FileDialog
import com.lornelix.core.ui.files.downloader.DownloaderSnackbar
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.ui.files.downloader.VideoDownloader
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsViewModel
import app.ui.binding.FragmentDownloadsListBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationDispatcher
import unnamed.PendingDownload
import app.camera.state.VideoRequest

class DownloadsListFragment : BindingFragment<FragmentDownloadsListBinding>(FragmentDownloadsListBinding::inflate) {

    private val args by navArgs<DownloadsListFragmentArgs>()
    /**
     * The factory lambda runs lazily on the first access of viewModel. That access happens in
     * onViewCreated, when requireContext() already has an attached context.
     */
    private val viewModel by viewModels<DownloadsListViewModel> {
        DownloadsListViewModelFactory(VideoDownloader(requireContext(), SessionManager))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before any collector starts, so the view model already holds the directory
        // when the first collection begins.
        viewModel.setQuery(args.directory)
        initViews()
        collectDownloads()
        collectPendingDownloads()
        collectLoading()
    }

    private fun initViews() {
        initToolbar()
        initRefresh()
        initFragmentResultListener()
        initDownloads()

    }

    private fun initToolbar() {
        with(binding.toolbar) {
            // The toolbar is made visible, titled and given a listener only when a directory
            // argument exists. Otherwise its layout visibility is left as it is. Back navigates up
            // one level.
            args.directory?.run {
                visibility = View.VISIBLE
                headerText = this
                listener = object : EenToolbar.Listener {
                    override fun onBackClick() {
                        findNavController().navigateUp()
                    }

                    fun onCloseClick() {
                        // noop
                    }

                    fun onClearClick() {
                        // noop
                    }

                    override fun onSearchModeChanged(enabled: Boolean) {
                        // noop
                    }

                    fun onFilterClick() {
                        // noop
                    }

                    fun onSearchClick() {
                        // noop
                    }

                    fun onDoneClick() {
                        // noop
                    }
                }
            }
        }
    }

    private fun initRefresh() {
        with(binding) {
            // The spinner shown by the pull gesture is turned off by collectLoading once the
            // refresh load state stops being Loading.
            swipeRefreshLayout.setOnRefreshListener { downloads.refresh() }
        }
    }

    private fun initFragmentResultListener() {
        // The request key and the data key below must match the ones used by the code that sets
        // this result. If either differs, the result is silently ignored.
        setFragmentResultListener("download_details_result") { _, bundle ->
            // The typed getParcelable overload exists only from API 33
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("download_details_result_data", DownloadDetailsViewModel.State::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<DownloadDetailsViewModel.State>("download_details_result_data")
            }
            with(binding.downloads) {
                // Without an id nothing is applied; a null notes value is skipped and tags are
                // still applied.
                val downloadId = state?.downloadId ?: return@with
                state.notes?.let { setNotes(downloadId, it) }
                // For example, with id 7, notes null and a tag list, only setTags runs. With notes
                // present and tags null, the notes are applied and the block then returns.
                setTags(downloadId, state.tags ?: return@with)
            }
        }
    }

    private fun initDownloads() {
        with(binding.downloads) {
            bindDownloads(
                EenDownloadsAdapter.Args(
                    buildSubtitle = { viewModel.buildSubtitle(it, this@DownloadsListFragment::getString) },
                    onClick = { item ->
                        when (item.mimeType) {
                            // A directory row opens another copy of this screen, using the row
                            // name as its directory argument. A video row opens its download URL,
                            // and every other type ignores the click.
                            MimeType.DIRECTORY -> findNavController().navigate(
                                DownloadsListFragmentDirections.actionToDirectory(item.name)
                            )
                            MimeType.VIDEO -> openVideo(item.downloadUrl)
                            else -> Unit
                        }
                    },
                    onDownloadClick = { downloadFile(it) },
                    onCancelClick = { confirmCancel(it) },
                    onGetInfoClick = { navigateToDetails(it) }
                )
            )
        }
    }

    private fun collectDownloads(): Job = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest drops an unfinished submitData when newer PagingData arrives. A null
        // result from mapPagingItems skips that emission. This collector runs until the view is
        // destroyed, not only while started.
        viewModel.files.collectLatest { files -> viewModel.mapPagingItems(files)?.let { binding.downloads.submitData(it) } }
    }

    private fun collectPendingDownloads() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection restarts each time the view reaches STARTED and is cancelled when it falls
        // below. Status emissions are therefore not applied to the list while the view is stopped.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.downloadStatuses.collect { statuses ->
                statuses.forEach { (download, state) -> binding.downloads.updateDownloadStatus(download, state) }
            }
        }
    }

    private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
        // If the list returns no load state flow, nothing is collected and the spinner is never
        // turned off by this code.
        binding.downloads.getLoadStateFlow()?.collectLatest {
            binding.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
        }
    }

    private fun confirmCancel(item: EenDownloadsRecyclerView.Item) {
        // The cancel happens only through onConfirm, so dismissing the dialog leaves the download
        // running.
        FileDialog.DownloadCancel.create(
            context = requireContext(),
            onConfirm = { cancelDownload(item) }
        )
    }

    private fun cancelDownload(item: EenDownloadsRecyclerView.Item) {
        // A row without an on-device id returns here, and nothing is cancelled. If the id exists
        // but the URL is null, the cancel is still requested, but the row is not reset to Idle and
        // no snackbar appears.
        viewModel.cancelDownload(item.onDeviceDownloadId ?: return)
        binding.downloads.updateDownloadStatus(
            PendingDownload(
                item.onDeviceDownloadId ?: return,
                item.downloadUrl ?: return
            ),
            DownloaderState.Idle
        )
        DownloaderSnackbar(binding.root, type = DownloaderSnackbar.Type.CANCEL).show()
    }

    private fun downloadFile(item: EenDownloadsRecyclerView.Item) {
        FileDialog.DownloadFile.create(
            rootView = binding.root,
            type = item.mimeType,
            name = item.name,
            bytes = viewModel.formatBytes(item.size ?: 0),
            onConfirm = { viewModel.downloadFile(item) }
        )
    }

    private fun navigateToDetails(item: EenDownloadsRecyclerView.Item) {
        // Expire and create timestamps are formatted here before being passed on, while start and
        // end timestamps are passed raw.
        findNavController().navigate(
            DownloadsListFragmentDirections.actionToDetails(
                DownloadDetailsArgs(
                    downloadId = item.downloadId,
                    name = item.name,
                    directory = item.directory,
                    notes = item.notes,
                    tags = item.tags,
                    type = item.type,
                    startTimestamp = item.startTimestamp,
                    endTimestamp = item.endTimestamp,
                    expireTimestamp = viewModel.formatTimestamp(item.expireTimestamp),
                    bytesInReadableFormat = viewModel.formatBytes(item.size ?: 0),
                    userFormattedCreateTimestamp = viewModel.formatTimestamp(item.createTimestamp),
                    md5 = item.md5
                )
            )
        )
    }

    /**
     * A null URL opens nothing and returns null. Video opening goes through NavigationDispatcher
     * rather than this fragment's nav controller.
     */
    private fun openVideo(url: String?) = url?.let {
        NavigationDispatcher.navigate(
            VideoRequest.OpenVideo(
                url = it
            )
        )
    }
}
