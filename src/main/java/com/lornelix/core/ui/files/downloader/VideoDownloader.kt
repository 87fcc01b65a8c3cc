/*
 * Wraps the platform DownloadManager to save authenticated files into the public Downloads folder
 * and to track them. enqueue builds the request and then records the returned id with its url in
 * the session's pending-downloads cache. cancel clears that cache entry and then removes the
 * download from the manager. observe queries the manager for a download's status and maps it onto
 * a DownloaderState, running a second query through getProgress for downloads that are still
 * active.
 */
package com.lornelix.core.ui.files.downloader

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.os.Environment
import androidx.core.net.toUri
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.use_case.download.RemovePendingDownloadFromCacheUseCase
import unnamed.PendingDownload

class VideoDownloader @JvmOverloads constructor(
    context: Context,
    private val sessionManager: SessionManager = SessionManager,
    private val removePendingDownloadFromCacheUseCase: RemovePendingDownloadFromCacheUseCase =
        RemovePendingDownloadFromCacheUseCase(sessionManager)
) : Downloader {

    /**
     * Looked up once, at construction, from the given context; the context itself is not kept as a
     * field.
     */
    private val downloadManager = context.getSystemService(DownloadManager::class.java)

    /**
     * Request file to be downloaded.
     *
     * @return download id
     */
    override fun enqueue(url: String, title: String, mimeType: MimeType): Long {
        // Every character matched by ILLEGAL_FILENAME_CHARS becomes an underscore, so a title of
        // "a:b?c" becomes "a_b_c".
        val safeTitle = title.replace(ILLEGAL_FILENAME_CHARS.toRegex(), "_")
        return with(downloadManager) {

            // The Cookie and Authorization headers take their values from the session manager at
            // the moment of enqueueing.
            val request: DownloadManager.Request = DownloadManager.Request(url.toUri())
                .setMimeType(mimeType.type)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .addRequestHeader("Cookie", "auth_key=${sessionManager.cookies?.authKey}")
                .addRequestHeader("Authorization", "Bearer ${sessionManager.accessTokenV3}")
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    buildString {
                        append(safeTitle)
                        // The extension is added only when the mime type has one: title "clip"
                        // with extension "mp4" gives "clip.mp4", and without an extension the name
                        // is just "clip".
                        mimeType.extension?.also { append(".$it") }
                    }
                )

            val downloadId = this.enqueue(request)
            val pendingDownloads = sessionManager.pendingDownloadsCache
            // The cache is read, copied with a new set that includes this id and url, and assigned
            // back.
            sessionManager.pendingDownloadsCache = pendingDownloads.copy(
                pendingDownloads.pendingDownloads.toMutableSet().apply { add(PendingDownload(downloadId, url)) }
            )
            return@with downloadId
        }
    }

    /**
     * Cancel existing download from manager.
     *
     * @param downloadId
     */
    override fun cancel(downloadId: Long) {
        // The cache entry is removed before the download is removed from the manager.
        removePendingDownloadFromCacheUseCase.removePendingDownload(downloadId)
        downloadManager.remove(downloadId)
    }

    /**
     * Observe the download progress.
     *
     * @param downloadId
     * @return download state
     */
    override fun observe(downloadId: Long): DownloaderState {
        val result = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
        // An id the manager returns no row for is reported as Failed.
        if (!result.moveToFirst()) {
            return result.closeAndGetFailed()
        }
        // A missing status column also gives Failed, and every early exit closes the cursor
        // through closeAndGetFailed.
        val statusColumn = result.getColumnIndex(DownloadManager.COLUMN_STATUS).takeIf { it >= 0 }
            ?: return result.closeAndGetFailed()
        val status = result.getInt(statusColumn)
        result.close()
        // Pending or paused downloads are reported as Progress; any other status as Canceled.
        return when (status) {
            DownloadManager.STATUS_SUCCESSFUL -> DownloaderState.Success
            DownloadManager.STATUS_FAILED -> DownloaderState.Failed
            DownloadManager.STATUS_RUNNING,
            DownloadManager.STATUS_PENDING,
            DownloadManager.STATUS_PAUSED -> DownloaderState.Progress(getProgress(downloadId))
            else -> DownloaderState.Canceled
        }
    }

    /**
     * Get download progress.
     */
    private fun getProgress(downloadId: Long): Int {
        val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
        if (!cursor.moveToFirst()) {
            return cursor.closeAndGetZero()
        }
        val downloadedBytes = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            .takeIf { it >= 0 }
            ?: return cursor.closeAndGetZero()
        val totalBytes = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            .takeIf { it >= 0 }
            ?: return cursor.closeAndGetZero()
        val downloaded = cursor.getLong(downloadedBytes)
        val total = cursor.getLong(totalBytes)
        cursor.close()
        // The percent is truncated and multiplied before dividing: 2,500 of 10,000 bytes gives 25.
        // A total of zero or less gives 0.
        return if (total > 0) ((downloaded * 100L) / total).toInt() else 0
    }

    /**
     * Shared early exit for getProgress that closes the cursor and reports 0 percent.
     */
    private fun Cursor.closeAndGetZero(): Int {
        close()
        return 0
    }

    private fun Cursor.closeAndGetFailed(): DownloaderState {
        close()
        return DownloaderState.Failed
    }

    internal companion object {
        /**
         * Regex pattern containing chars that are not allowed in a filename.
         */
        const val ILLEGAL_FILENAME_CHARS = "[|\\\\?*<\":>]"
    }
}
