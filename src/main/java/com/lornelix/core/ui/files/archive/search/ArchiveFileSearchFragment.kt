/*
 * Provides a search screen over archive files that handles taps by MIME type, offers a per-item
 * menu for details or download, and shows download progress in the list. The adapter args send
 * directory taps to a new search, video taps to playback, and cancel and menu taps to local
 * handlers. Downloads started from the menu go through the view model, whose status flow
 * collectPendingFiles draws into binding.files while the view is started. Finished or failed
 * downloads are removed from the view model, while a cancelled one is reset to Idle on its row
 * directly.
 */
package com.lornelix.core.ui.files.archive.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lornelix.core.component.files.EenFilesAdapter
import com.lornelix.core.component.files.EenFilesRecyclerView
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.FileDialog
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs
import com.lornelix.core.ui.files.archive.list.ArchiveListFragmentDirections
import com.lornelix.core.ui.files.downloader.DownloaderSnackbar
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.ui.files.downloader.VideoDownloader
import com.lornelix.core.ui.files.downloads.list.DownloadsListViewModelFactory
import com.lornelix.core.ui.files.search.FileSearchFragment
import com.lornelix.hanwha.android.R as RCommon
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.navigate
import app.camera.state.VideoRequest
import unnamed.PendingDownload

internal class ArchiveFileSearchFragment : FileSearchFragment() {

    /**
     * The factory wraps a VideoDownloader built on the fragment's context, so the view model can
     * only be created once the fragment is attached.
     */
    private val viewModel by viewModels<ArchiveDownloadViewModel> {
        DownloadsListViewModelFactory(VideoDownloader(requireContext()))
    }

    override fun provideFileAdapterArgs(): EenFilesAdapter.Args = EenFilesAdapter.Args(
        buildSubtitle = { viewModel.getSubtitle(it, ::getString) },
        onClick = {
            when (it.mimeType) {
                // A directory tap reopens the search with the joined directory and name as its
                // query, so entering a folder starts a new search.
                MimeType.DIRECTORY -> {
                    findNavController().navigate(
                        ArchiveSearchFragmentDirections.actionWithQuery(viewModel.joinPaths(it.directory, it.name)),
                    )
                }

                // A video tap opens playback with the item's download URL, and a null URL does
                // nothing.
                MimeType.VIDEO -> requestArchiveContent(it.downloadUrl)
                else -> Unit
            }
        },
        onCancelClick = { onCancelClick(it) },
        onMoreClick = { item, view -> showItemMenu(item, view) },
    )

    override fun getMimeType(): MimeType? {
        return null
    }

    override fun getSearchHint(): String {
        return getString(RCommon.string.SearchInArchive)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectPendingFiles()
    }

    /**
     * Collection is tied to the view lifecycle and restarts on each return to STARTED, and
     * collectLatest abandons an older status list once a newer one arrives.
     */
    private fun collectPendingFiles() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.getDownloadStatus().collectLatest { downloadStatus ->
                downloadStatus.forEach { (download, state) ->
                    binding.files.updateDownloadStatus(download, state)

                    // Finished or failed downloads leave the pending list and are reported once
                    when (state) {
                        is DownloaderState.Success, is DownloaderState.Failed -> {
                            viewModel.removeDownload(download)
                            // Only states that carry a snackbar type show a snackbar, and a null
                            // type reports nothing.
                            state.snackbarType?.let {
                                DownloaderSnackbar(binding.root, type = it).show()
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    private fun requestArchiveContent(fileId: String?) =
        fileId?.let { VideoRequest.OpenVideo(it).navigate() }

    private fun onCancelClick(item: EenFilesRecyclerView.Item) {
        FileDialog.DownloadCancel.create(requireContext()) { cancelDownload(item) }
    }

    private fun cancelDownload(item: EenFilesRecyclerView.Item) {
        // An item without an on-device download id has nothing to cancel, so the confirmation does
        // nothing.
        val onDeviceDownloadId = item.onDeviceDownloadId ?: return
        viewModel.cancelDownload(onDeviceDownloadId)
        binding.files.apply {
            // If the download URL is null, the function returns after the view model cancels, so
            // the row is not reset to Idle and no cancel snackbar is shown.
            updateDownloadStatus(PendingDownload(onDeviceDownloadId, item.downloadUrl ?: return), DownloaderState.Idle)
        }
        DownloaderSnackbar(binding.root, type = DownloaderSnackbar.Type.CANCEL).show()
    }

    private fun onDownloadClick(item: EenFilesRecyclerView.Item) {
        val mimeType = item.mimeType
        // A null size is shown as zero bytes, and the download starts only when the dialog's
        // confirm callback runs.
        FileDialog.DownloadFile.create(binding.root, mimeType, item.name, viewModel.formatBytes(item.size ?: 0L)) {
            viewModel.startDownload(item)
        }
    }

    private fun openDetails(item: EenFilesRecyclerView.Item) {
        // Details open through the list fragment's directions, with size and creation time already
        // formatted by the view model for display.
        findNavController().navigate(
            ArchiveListFragmentDirections.toArchiveDetails(
                ArchiveDetailsArgs(
                    item.fileId,
                    item.name,
                    item.directory,
                    item.notes,
                    item.tags,
                    item.type,
                    item.startTimestamp,
                    item.endTimestamp,
                    viewModel.formatBytes(item.size ?: 0L),
                    viewModel.formatTimestamp(item.createTimestamp),
                    mimeType = item.mimeType,
                ),
            ),
        )
    }

    private fun showItemMenu(item: EenFilesRecyclerView.Item, view: View) {
        EenListPopupWindow.create(
            requireContext(),
            view,
            arrayListOf(
                EenListPopupWindow.Item(titleRes = RCommon.string.GetInfo),
                EenListPopupWindow.Item(titleRes = RCommon.string.Download),
            ),
        ) { menuItem ->
            when (menuItem.titleRes) {
                RCommon.string.GetInfo -> openDetails(item)
                RCommon.string.Download -> onDownloadClick(item)
                else -> Unit
            }
        }.show()
    }
}
