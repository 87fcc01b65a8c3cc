/*
 * Backs the downloads list screen. A query state flow drives a paged file listing, and that
 * listing is cached in the view-model scope so collectors share it. Download statuses come from a
 * separate observation use case. Every collaborator except Downloader has a default built around
 * SessionManager, and the shared byte and timestamp formatters also feed the subtitle builder. UI
 * callbacks format sizes and timestamps, map file pages to recycler items, enqueue or cancel
 * downloads through the Downloader, and remove pending downloads from a cache.
 */
package com.lornelix.core.ui.files.downloads.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.component.files.EenDownloadsRecyclerView.Item as DownloadItem
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.File
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.Downloader
import com.lornelix.core.ui.files.downloader.use_case.GetDownloadStatusUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.BuildSubtitleUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.GetBytesInReadableFormatUseCase
import com.lornelix.core.ui.files.downloads.list.use_case.Subtitle
import com.lornelix.core.ui.history_browser.exports.video.use_case.TimestampFormatter
import com.lornelix.core.use_case.api.files.FileListUseCase
import com.lornelix.core.use_case.component.recycler.MapDownloadToDownloadsRecyclerViewItemUseCase
import com.lornelix.core.use_case.download.RemovePendingDownloadFromCacheUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import org.joda.time.DateTime
import unnamed.PendingDownload

/**
 * JvmOverloads generates a public constructor that takes only a Downloader, which
 * DownloadsListViewModelFactory looks up by reflection.
 */
class DownloadsListViewModel @JvmOverloads constructor(
    private val downloader: Downloader,
    private val sessionManager: SessionManager = SessionManager,
    private val getBytesInReadableFormatUseCase: GetBytesInReadableFormatUseCase = GetBytesInReadableFormatUseCase(),
    private val getTimestampUseCase: TimestampFormatter = TimestampFormatter(sessionManager),
    private val buildSubtitleUseCase: BuildSubtitleUseCase = BuildSubtitleUseCase(
        getBytesInReadableFormatUseCase,
        getTimestampUseCase
    ),
    getDownloadsUseCase: FileListUseCase = FileListUseCase(),
    getDownloadStatusUseCase: GetDownloadStatusUseCase = GetDownloadStatusUseCase(
        sessionManager = sessionManager,
        downloader = downloader
    ),
    private val mapDownloads: MapDownloadToDownloadsRecyclerViewItemUseCase = MapDownloadToDownloadsRecyclerViewItemUseCase(
        sessionManager = sessionManager
    ),
    private val removePendingDownload: RemovePendingDownloadFromCacheUseCase = RemovePendingDownloadFromCacheUseCase(
        sessionManager = sessionManager
    )
) : ViewModel() {
    /**
     * The initial value is null, so the first collection of files lists with a null query.
     */
    private val query = MutableStateFlow<String?>(null)

    // reloads the file list whenever the query changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val files = query.flatMapLatest { q ->
        getDownloadsUseCase.listFiles(q)
    }.cachedIn(viewModelScope)

    val downloadStatuses = getDownloadStatusUseCase.observeDownloadStatus()

    fun cancelDownload(id: Long) = downloader.cancel(id)

    /**
     * now defaults to the current time, so the subtitle's expiry is measured at call time unless
     * the caller passes a fixed instant.
     */
    fun buildSubtitle(
        item: DownloadItem,
        getString: (resId: Int) -> String,
        now: DateTime = DateTime()
    ): Subtitle = buildSubtitleUseCase.build(item.mimeType, item.size, DateTime(item.expireTimestamp), now, getString)

    fun formatBytes(bytes: Long) = getBytesInReadableFormatUseCase.format(bytes)

    /**
     * A null time returns null without calling the formatter.
     */
    fun formatTimestamp(time: DateTime?) = time?.let { getTimestampUseCase.formatTimestamp(dateTime = it) }

    fun mapPagingItems(pagingData: PagingData<File>?): PagingData<DownloadItem>? {
        return mapDownloads.mapToRecyclerViewItems(pagingData)
    }

    fun downloadFile(item: DownloadItem) {
        // The method returns without enqueueing if the item has no download URL or no name.
        val downloadUrl = item.downloadUrl ?: return
        val name = item.name ?: return

        // directories are downloaded as a zip
        val mimeType = when {
            // For example, a DIRECTORY item is enqueued as ZIP, and an item with a null mime type
            // is not enqueued at all.
            item.mimeType == MimeType.DIRECTORY -> MimeType.ZIP
            item.mimeType != null -> item.mimeType
            else -> return
        }

        downloader.enqueue(downloadUrl, name, mimeType)
    }

    fun setQuery(query: String?) {
        // A new value makes flatMapLatest cancel the current listing and start a fresh one.
        // Setting an equal value emits nothing, because StateFlow skips values equal to the
        // current one.
        this.query.value = query
    }

    fun dismissDownload(download: PendingDownload) {
        // Only the id is used to find the cache entry.
        removePendingDownload.removePendingDownload(download.id)
    }
}
