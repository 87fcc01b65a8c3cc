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
    private val viewModel: ArchiveListViewModel by viewModels {
        // The factory runs on first access to viewModel, so the fragment must be attached by then
        // for requireContext.
        DownloadsListViewModelFactory(
            VideoDownloader(
                requireContext(),
                SessionManager,
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The directory is set before any collector starts.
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
            // The toolbar is shown and wired only inside a directory. The root list leaves it
            // untouched.
            args.directory?.let { directory ->
                visibility = View.VISIBLE
                // The last path segment becomes the title. For example, "clips/lobby" gives
                // "lobby", while a trailing slash gives an empty segment and falls back to the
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
                files.refresh()
            }
        }
    }

    private fun registerDetailsListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "archive_details_result",
            viewLifecycleOwner,
        ) { _, bundle ->
            val state = if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above the typed getParcelable overload is used. Older versions
                // fall back to the deprecated untyped call.
                bundle.getParcelable(
                    "archive_details_result_data",
                    ArchiveDetailsViewModel.State::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<ArchiveDetailsViewModel.State>("archive_details_result_data")
            }

            binding.files.apply {
                state?.fileIdValue?.let { fileId ->
                    val doesFileExist = hasFileWithName(fileId, state.nameValue ?: return@setFragmentResultListener)

                    updateNotes(state.fileIdValue, state.notesValue ?: return@setFragmentResultListener)
                    updateTags(state.fileIdValue, state.tagsValue ?: return@setFragmentResultListener)

                    // A full refresh runs only when hasFileWithName reports true. Otherwise the
                    // notes and tags updates are applied in place.
                    if (doesFileExist) {
                        refresh()
                    }
                }
            }
        }
    }

    private fun fetchFolder(folderUrl: String?) {
        // A null URL leaves the click with no effect.
        folderUrl?.let {
            val request = VideoRequest.OpenVideo(folderUrl)
            request.navigate()
        }
    }

    private fun collectFiles() = viewLifecycleOwner.lifecycleScope.launch {
        // submitData suspends, so collectLatest cancels the previous submission when new paging
        // data arrives.
        viewModel.pagingFiles.collectLatest {
            binding.files.submitData(it)
        }
    }

    private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
        // If the list has no loadStateFlow, nothing is collected and the refresh spinner is never
        // updated by loads.
        binding.files.loadStateFlow?.collectLatest {
            binding.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
        }
    }

    private fun collectPendingFiles() = viewLifecycleOwner.lifecycleScope.launch {
        // Download progress is collected only while STARTED and restarts on return. Paging and
        // load-state collectors run for the whole view lifetime.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.pendingDownloads.collect { (download, state) ->
                binding.files.updateDownloadStatus(download, state)
            }
        }
    }

    private fun initFiles() {
        binding.files.setupAdapter(
            EenFilesAdapter.Args(
                subtitleBuilder = {
                    viewModel.buildSubtitle(it) {
                        // Every visible row is rebound whenever buildSubtitle invokes this
                        // callback.
                        binding.files.adapter?.notifyDataSetChanged()
                    }
                },
                onItemClick = {
                    when (it.mimeType) {
                        MimeType.DIRECTORY -> {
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
                onMenuClick = { item, view -> showPopupMenu(item, view) },
            ),
        )
    }

    private fun showCancelDialog(item: EenFilesRecyclerView.FileItem) {
        FileDialog.DownloadCancel.create(requireContext()) {
            cancelDownload(item)
        }
    }

    private fun cancelDownload(item: EenFilesRecyclerView.FileItem) {
        item.onDeviceDownloadId?.let { downloadId ->
            viewModel.cancelDownload(downloadId)
            binding.files.apply {
                item.onDeviceDownloadId?.let {
                    // If downloadUrl is null this returns from cancelDownload after the cancel has
                    // already reached the view model, so the row status and snackbar are skipped.
                    updateDownloadStatus(PendingDownload(it, item.downloadUrl ?: return), DownloaderState.Idle)
                    DownloaderSnackbar(binding.root, type = DownloaderSnackbar.Type.CANCEL).show()
                }
            }
        }
    }

    private fun startDownload(item: EenFilesRecyclerView.FileItem) {
        // A missing size is shown as zero bytes.
        val sizeText = viewModel.getBytesInReadableFormat(item.size ?: 0L)
        FileDialog.DownloadFile.create(
            anchor = binding.root,
            icon = item.mimeType,
            name = item.name,
            text = sizeText,
        ) {
            viewModel.downloadItem(item)
        }
    }

    private fun openDetails(item: EenFilesRecyclerView.FileItem) {
        findNavController().navigate(
            ArchiveListFragmentDirections.toArchiveDetails(
                args = ArchiveDetailsArgs(
                    fileIdValue = item.fileId,
                    nameValue = item.name,
                    path = item.directory,
                    notesValue = item.notes,
                    tagsValue = item.tags,
                    cameraId = item.type,
                    startTimestamp = item.startTimestamp,
                    endTimestamp = item.endTimestamp,
                    fileSize = viewModel.getBytesInReadableFormat(item.size ?: 0L),
                    recorded = viewModel.formatTimestamp(item.createTimestamp),
                    fileType = item.mimeType,
                ),
            ),
        )
    }

    private fun showPopupMenu(item: EenFilesRecyclerView.FileItem, view: View) {
        val menuItems = arrayListOf<EenListPopupWindow.Item>()
        menuItems.add(EenListPopupWindow.Item(R.string.GetInfo))
        menuItems.add(EenListPopupWindow.Item(R.string.Download))

        EenListPopupWindow.create(
            context = requireContext(),
            anchor = view,
            items = menuItems,
            listener = {
                when (it.stringRes) {
                    R.string.Download -> startDownload(item)
                    R.string.GetInfo -> openDetails(item)
                }
            },
        ).show()
    }

}
