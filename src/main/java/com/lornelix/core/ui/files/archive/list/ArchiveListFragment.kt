/*
 * Shows a paged list of archive files for one directory, or for the archive root when no directory
 * argument is given, and lets the user open subfolders, play videos, view details and start or
 * cancel downloads. onViewCreated gives the directory to the view model, sets up the toolbar,
 * pull-to-refresh, a details result listener and the list adapter, then starts three coroutines.
 * One feeds paged files from the view model into the list, one ties the list's load state to the
 * refresh spinner, and one pushes download statuses into rows. Row taps, cancel taps and the
 * overflow menu all go through the adapter callbacks set in initFiles.
 */
package com.lornelix.core.ui.files.archive.list

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.files.EenFilesAdapter
import com.lornelix.core.component.files.EenFilesRecyclerView
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.files.FileDialog
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsViewModel
import com.lornelix.core.ui.files.downloader.DownloaderSnackbar
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.ui.files.downloader.VideoDownloader
import com.lornelix.core.ui.files.downloads.list.DownloadsListViewModelFactory
import com.lornelix.hanwha.android.R
import app.ui.binding.ArchiveListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.navigate
import app.camera.state.VideoRequest
import unnamed.PendingDownload

class ArchiveListFragment : BindingFragment<ArchiveListBinding>(ArchiveListBinding::inflate) {

    private val args: ArchiveListFragmentArgs by navArgs()
    /**
     * The factory lambda runs lazily on first access, which happens in onViewCreated, so
     * requireContext has an attached context by then.
     */
    private val viewModel: ArchiveListViewModel by viewModels {
        DownloadsListViewModelFactory(
            VideoDownloader(
                requireContext(),
                SessionManager,
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null directory stands for the archive root; setupViews and setupToolbar make the same
        // null check.
        viewModel.setDirectory(args.directory)
        setupViews()
        collectFiles()
        collectPendingFiles()
        collectLoading()
    }

    private fun setupViews() {
        binding.filesEmptyState.reason = if (args.directory != null) {
            EenEmptyState.Reason.NO_FILES_IN_FOLDER
        } else {
            EenEmptyState.Reason.NO_FILES
        }

        setupToolbar()
        setupRefresh()
        registerDetailsListener()
        initFiles()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            // The toolbar is only made visible and given a listener inside a directory; at the
            // root it keeps the layout's own visibility.
            args.directory?.let { directory ->
                visibility = View.VISIBLE
                // The header is the last path segment, e.g. "cams/front" gives "front", while a
                // trailing slash as in "cams/" leaves an empty segment and falls back to the
                // Archive string.
                headerText = directory.split("/").last().ifEmpty {
                    getString(R.string.Archive)
                }

                listener = object : EenToolbar.Listener {
                    override fun onSearchIconClick(eenToolbar: EenToolbar) {
                        findNavController().navigate(ArchiveListFragmentDirections.toRoot())
                    }

                    override fun onBackClick() {
                        findNavController().navigateUp()
                    }

                    override fun onCustomStartClick() {}

                    override fun onSearchModeChanged(isSearchMode: Boolean) {}

                    override fun onSearchCancel() {}

                    override fun onTextButtonClick() {}

                    override fun onSnapshotClick() {}

                    override fun onSearchAreaClick() {}
                }
            }
        }
    }

    private fun setupRefresh() {
        with(binding) {
            swipeRefreshLayout.setOnRefreshListener {
                // Only reloads the paging data; the spinner is then switched on and off by
                // collectLoading.
                files.refresh()
            }
        }
    }

    private fun registerDetailsListener() {
        // Registered on the activity's fragment manager and bound to viewLifecycleOwner, so the
        // listener is dropped when this view is destroyed and registered again with the next view.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "archive_details_result",
            viewLifecycleOwner,
        ) { _, bundle ->
            val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "archive_details_result_data",
                    ArchiveDetailsViewModel.State::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<ArchiveDetailsViewModel.State>("archive_details_result_data")
            }

            binding.files.apply {
                state?.fileId?.let { fileId ->
                    val doesFileExist = hasFileWithName(fileId, state.name ?: return@setFragmentResultListener)

                    state.notes?.let { updateNotes(fileId, it) }
                    // Notes are applied before the tags null check, so null tags leave the new
                    // notes in place but skip the tag update and the refresh.
                    updateTags(fileId, state.tags ?: return@setFragmentResultListener)

                    // Refreshes only when the file was found by hasFileWithName before the
                    // updates.
                    if (doesFileExist) {
                        refresh()
                    }
                }
            }
        }
    }

    private fun fetchFolder(folderUrl: String?) {
        // A null URL does nothing; otherwise an OpenVideo request is built from the URL and
        // navigated to.
        folderUrl?.let {
            val request = VideoRequest.OpenVideo(folderUrl)
            request.navigate()
        }
    }

    private fun collectFiles() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest drops an unfinished submission when new paging data arrives, and a null
        // result from mapFiles leaves the list as it is.
        viewModel.pagingFiles.collectLatest {
            viewModel.mapFiles(it)?.let { items -> binding.files.submitData(items) }
        }
    }

    private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
        // If the list exposes no load state flow, nothing is collected and the spinner is never
        // driven from load state.
        binding.files.getLoadStateFlow()?.collectLatest {
            binding.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
        }
    }

    private fun collectPendingFiles() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops when the view falls below STARTED and starts again when it returns.
        // Each emission updates every listed download row.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.downloadStatuses.collect { statuses ->
                statuses.forEach { (download, state) -> binding.files.updateDownloadStatus(download, state) }
            }
        }
    }

    private fun initFiles() {
        binding.files.setupAdapter(
            EenFilesAdapter.Args(
                buildSubtitle = {
                    viewModel.buildSubtitle(it, ::getString)
                },
                onClick = {
                    when (it.mimeType) {
                        MimeType.DIRECTORY -> {
                            // Opens this same screen again with a path built from the current
                            // directory and the tapped folder's name.
                            val path = viewModel.buildPath(it.name)
                            findNavController().navigate(
                                ArchiveListFragmentDirections.toDirectory(directory = path),
                            )
                        }

                        MimeType.VIDEO -> {
                            fetchFolder(it.downloadUrl)
                        }

                        else -> {}
                    }
                },
                onCancelClick = { showCancelDialog(it) },
                onMoreClick = { item, view -> showPopupMenu(item, view) },
            ),
        )
    }

    private fun showCancelDialog(item: EenFilesRecyclerView.Item) {
        FileDialog.DownloadCancel.create(requireContext()) {
            cancelDownload(item)
        }
    }

    private fun cancelDownload(item: EenFilesRecyclerView.Item) {
        // The cancel is sent first. If downloadUrl is null, the function then returns before
        // resetting the row to Idle or showing the snackbar.
        item.onDeviceDownloadId?.let { downloadId ->
            viewModel.cancelDownload(downloadId)
            binding.files.apply {
                item.onDeviceDownloadId?.let {
                    updateDownloadStatus(PendingDownload(it, item.downloadUrl ?: return), DownloaderState.Idle)
                    DownloaderSnackbar(binding.root, type = DownloaderSnackbar.Type.CANCEL).show()
                }
            }
        }
    }

    private fun startDownload(item: EenFilesRecyclerView.Item) {
        // A missing size is shown as zero bytes.
        val sizeText = viewModel.getBytesInReadableFormat(item.size ?: 0L)
        FileDialog.DownloadFile.create(
            rootView = binding.root,
            type = item.mimeType,
            name = item.name,
            bytes = sizeText,
        ) {
            // The download starts only when the dialog's confirm callback runs.
            viewModel.downloadItem(item)
        }
    }

    private fun openDetails(item: EenFilesRecyclerView.Item) {
        findNavController().navigate(
            ArchiveListFragmentDirections.toArchiveDetails(
                detailsArgs = ArchiveDetailsArgs(
                    fileId = item.fileId,
                    name = item.name,
                    directory = item.directory,
                    notes = item.notes,
                    tags = item.tags,
                    type = item.type,
                    startTimestamp = item.startTimestamp,
                    endTimestamp = item.endTimestamp,
                    bytesInReadableFormat = viewModel.getBytesInReadableFormat(item.size ?: 0L),
                    userFormattedCreateTimestamp = viewModel.formatTimestamp(item.createTimestamp),
                    mimeType = item.mimeType,
                ),
            ),
        )
    }

    private fun showPopupMenu(item: EenFilesRecyclerView.Item, view: View) {
        // The callback below matches on titleRes, so each item's string resource also picks its
        // action.
        val menuItems = arrayListOf<EenListPopupWindow.Item>()
        menuItems.add(EenListPopupWindow.Item(R.string.GetInfo))
        menuItems.add(EenListPopupWindow.Item(R.string.Download))

        EenListPopupWindow.create(
            context = requireContext(),
            anchorView = view,
            items = menuItems,
            callback = {
                when (it.titleRes) {
                    R.string.Download -> startDownload(item)
                    R.string.GetInfo -> openDetails(item)
                }
            },
        ).show()
    }

}
