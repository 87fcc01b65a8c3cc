/*
 * Connects a file-list screen to a download queue. It starts and cancels downloads through the
 * injected downloader, drops pending entries from a cache, and exposes one flow with the state of
 * each pending download. It also formats sizes, timestamps and subtitles for file rows by handing
 * them to formatting use cases. The constructor defaults chain these use cases, so a custom
 * earlier argument is also fed into the later defaults built from it.
 */
package com.lornelix.core.ui.files.archive.search

import androidx.lifecycle.ViewModel
import com.lornelix.core.component.files.EenFilesRecyclerView.Item as FileItem
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.Downloader
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.ui.files.downloader.use_case.GetDownloadStatusUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.BuildSubtitleUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.GetBytesInReadableFormatUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.Subtitle
import com.lornelix.core.ui.history_browser.exports.video.use_case.TimestampFormatter
import com.lornelix.core.use_case.download.RemovePendingDownloadFromCacheUseCase
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import unnamed.PendingDownload

class ArchiveDownloadViewModel @JvmOverloads constructor(
    private val downloader: Downloader,
    private val sessionManager: SessionManager = SessionManager,
    private val getBytesInReadableFormatUseCase: GetBytesInReadableFormatUseCase = GetBytesInReadableFormatUseCase(),
    private val getTimestampUseCase: TimestampFormatter = TimestampFormatter(sessionManager),
    private val buildSubtitleUseCase: BuildSubtitleUseCase = BuildSubtitleUseCase(getBytesInReadableFormatUseCase, getTimestampUseCase),
    getDownloadStatusUseCase: GetDownloadStatusUseCase = GetDownloadStatusUseCase(sessionManager, downloader),
    private val removePendingDownload: RemovePendingDownloadFromCacheUseCase = RemovePendingDownloadFromCacheUseCase(sessionManager),
) : ViewModel() {

    /**
     * The item's createTimestamp is wrapped in a DateTime before the builder sees it. getString is
     * passed through so the builder can resolve string resources.
     */
    fun getSubtitle(item: FileItem, getString: (id: Int) -> String): Subtitle =
        buildSubtitleUseCase.build(item.mimeType, item.size, DateTime(item.createTimestamp), getString)

    fun cancelDownload(downloadId: Long) {
        downloader.cancel(downloadId)
    }

    fun formatBytes(size: Long): String =
        getBytesInReadableFormatUseCase.format(size)

    /**
     * A null or empty name yields the path alone. Otherwise "/name" is appended, and then every
     * non-overlapping "//" pair collapses to "/". For example, "docs/" and "a.mp4" become
     * "docs//a.mp4" and then "docs/a.mp4". A null path with name "a" gives "/a".
     */
    fun joinPaths(path: String?, name: String?): String =
        "${path.orEmpty()}${name?.takeIf { it.isNotEmpty() }?.let { "/$it" }.orEmpty()}".replace("//", "/")

    fun getDownloadStatus(): Flow<Map<PendingDownload, DownloaderState>> =
        downloadStatusFlow

    fun formatTimestamp(timestamp: DateTime?): String? {
        return timestamp?.let {
            getTimestampUseCase.formatTimestamp(
                dateTime = it,
            )
        }
    }

    /**
     * This returns without enqueuing anything when the URL or the name is null. The mime type is
     * only checked for null on non-directory items, because directories always map to ZIP.
     */
    fun startDownload(fileItem: FileItem) {
        // Directories are downloaded as ZIP archives
        downloader.enqueue(
            fileItem.downloadUrl ?: return,
            fileItem.name ?: return,
            if (fileItem.mimeType == MimeType.DIRECTORY) MimeType.ZIP else fileItem.mimeType ?: return,
        )
    }

    fun removeDownload(download: PendingDownload) {
        removePendingDownload.removePendingDownload(download.id)
    }

    /**
     * The flow is built once at construction from the constructor-only status use case, so every
     * getDownloadStatus call returns this same instance.
     */
    private val downloadStatusFlow: Flow<Map<PendingDownload, DownloaderState>> =
        getDownloadStatusUseCase.observeDownloadStatus()
}
