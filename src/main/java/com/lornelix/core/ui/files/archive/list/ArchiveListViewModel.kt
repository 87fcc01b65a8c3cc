/*
 * Backs the archive list screen, where a directory path held in a state flow drives a paged file
 * search. Download actions go to the Downloader, and helper methods format sizes, timestamps and
 * subtitles for display. Each setDirectory call emits a new path, and flatMapLatest then drops the
 * running search and starts one for that path. cachedIn keeps the loaded pages in viewModelScope,
 * so later collectors reuse them. The constructor defaults share one sessionManager and pass the
 * same byte and timestamp formatters into the subtitle builder.
 */
package com.lornelix.core.ui.files.archive.list

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.component.files.EenFilesRecyclerView.Item as FileItem
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.File
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.Downloader
import com.lornelix.core.ui.files.downloader.use_case.GetDownloadStatusUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.BuildSubtitleUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.GetBytesInReadableFormatUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.Subtitle
import com.lornelix.core.ui.history_browser.exports.video.use_case.TimestampFormatter
import com.lornelix.core.use_case.api.files.FileSearchUseCase
import com.lornelix.core.use_case.component.recycler.MapFileToFilesRecyclerViewItemUseCase
import com.lornelix.core.use_case.download.RemovePendingDownloadFromCacheUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import org.joda.time.DateTime
import unnamed.PendingDownload
import kotlin.jvm.JvmOverloads

class ArchiveListViewModel @JvmOverloads constructor(
    private val downloader: Downloader,
    private val sessionManager: com.lornelix.core.data_manager.SessionManager = com.lornelix.core.data_manager.SessionManager,
    private val getBytesInReadableFormatUseCase: GetBytesInReadableFormatUseCase = GetBytesInReadableFormatUseCase(),
    private val getTimestampUseCase: TimestampFormatter = TimestampFormatter(sessionManager),
    private val buildSubtitleUseCase: BuildSubtitleUseCase = BuildSubtitleUseCase(
        sizeFormatter = getBytesInReadableFormatUseCase,
        timeFormatter = getTimestampUseCase
    ),
    getFilesUseCase: FileSearchUseCase = FileSearchUseCase(),
    getDownloadStatusUseCase: GetDownloadStatusUseCase = GetDownloadStatusUseCase(
        sessionManager = sessionManager,
        downloader = downloader
    ),
    private val removePendingDownload: RemovePendingDownloadFromCacheUseCase = RemovePendingDownloadFromCacheUseCase(
        sessionManager
    ),
    private val mapFiles: MapFileToFilesRecyclerViewItemUseCase = MapFileToFilesRecyclerViewItemUseCase(
        sessionManager
    ),
) : ViewModel() {
    /**
     * It starts as null, so the first search runs on the root until setDirectory is called.
     */
    private val _directory = MutableStateFlow<String?>(null)

    // A null directory means the root "/"
    @VisibleForTesting
    val pagingFiles = _directory.flatMapLatest { directory ->
        getFilesUseCase.search(directory ?: "/")
    }.cachedIn(viewModelScope)

    /**
     * The status use case is built with the same downloader that downloadItem enqueues into, so
     * the statuses it reports cover those downloads.
     */
    val downloadStatuses = getDownloadStatusUseCase.observeDownloadStatus()

    /**
     * Returns without doing anything when the item has no download URL, name or MIME type. A
     * directory is enqueued with the ZIP MIME type in place of its own.
     */
    fun downloadItem(item: FileItem) {
        val itemDownloadUrl = item.downloadUrl ?: return
        val fileName = item.name ?: return
        val mimeType = when(item.mimeType) {
            MimeType.DIRECTORY -> MimeType.ZIP
            null -> return
            else -> item.mimeType
        }

        downloader.enqueue(itemDownloadUrl, fileName, mimeType)
    }

    fun cancelDownload(id: Long) = downloader.cancel(id)
    fun removeDownload(download: PendingDownload) =
        removePendingDownload.removePendingDownload(download.id)


    fun getBytesInReadableFormat(sizeInBytes: Long): String =
        getBytesInReadableFormatUseCase.format(sizeInBytes)


    /**
     * A null time returns null and skips the formatter.
     */
    fun formatTimestamp(time: DateTime?): String? =
        time?.let { getTimestampUseCase.formatTimestamp(dateTime = it) }

    fun mapFiles(pagingData: PagingData<File>?): PagingData<FileItem>? =
        mapFiles.mapToRecyclerViewItems(pagingData)


    /**
     * Setting the same value again does not emit, because a MutableStateFlow ignores equal values,
     * so the search is not restarted.
     */
    fun setDirectory(path: String?) {
        _directory.value = path
    }

    /**
     * Appends the child name to the current directory with a slash between them. For example,
     * current "/docs" with "a" gives "/docs/a", and a null or empty child leaves "/docs". With no
     * current directory, "a" gives "/a".
     */
    fun buildPath(directory: String?) =
        _directory.value.orEmpty() +
                directory?.takeIf { it.isNotEmpty() }
                    ?.let { "/$it" }
                    .orEmpty()

    /**
     * The file's createTimestamp is wrapped in a DateTime before it is passed to the subtitle
     * builder, together with the file's MIME type and size.
     */
    fun buildSubtitle(file: FileItem, getString: (resId: Int) -> String): Subtitle =
        buildSubtitleUseCase.build(
            mimeType = file.mimeType,
            size = file.size,
            createTimestamp = DateTime(file.createTimestamp),
            getString = getString
        )
}
