// Stand-in for Fetch2's notification manager (com.tonyodev.fetch2:fetch2, not served here): FetchNotificationManager, DownloadNotification and DefaultFetchNotificationManager, which posts one progress notification per download.
package com.tonyodev.fetch2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

interface FetchNotificationManager {
    /** Added to the Fetch instance that uses this manager, so every change of a download reaches it. */
    val fetchListener: FetchListener

    /** Shows the state of the download; true when a notification was posted. */
    fun postDownloadUpdate(download: Download): Boolean

    fun cancelNotification(notificationId: Int)

    fun getFetchInstanceForNamespace(namespace: String): Fetch
}

/** What a download's notification shows. */
class DownloadNotification(
    val notificationId: Int,
    val namespace: String,
    val status: Status,
    val progress: Int,
    val downloaded: Long,
    val total: Long,
    val etaInMilliSeconds: Long,
    val title: String,
) {
    val isDownloading: Boolean get() = status == Status.DOWNLOADING
    val isQueued: Boolean get() = status == Status.QUEUED
    val isCompleted: Boolean get() = status == Status.COMPLETED
    val isFailed: Boolean get() = status == Status.FAILED
    val isCancelled: Boolean get() = status == Status.CANCELLED
    val isActive: Boolean get() = isDownloading || isQueued
}

abstract class DefaultFetchNotificationManager(context: Context) : FetchNotificationManager {

    private val context: Context = context.applicationContext ?: context
    private val notificationManager =
        this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val builders = mutableMapOf<Int, NotificationCompat.Builder>()

    override val fetchListener: FetchListener = object : AbstractFetchListener() {
        override fun onQueued(download: Download, waitingOnNetwork: Boolean) { postDownloadUpdate(download) }
        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            postDownloadUpdate(download)
        }
        override fun onCompleted(download: Download) { postDownloadUpdate(download) }
        override fun onError(download: Download, error: Error, throwable: Throwable?) { postDownloadUpdate(download) }
        override fun onCancelled(download: Download) { postDownloadUpdate(download) }
        override fun onRemoved(download: Download) { cancelNotification(download.id) }
        override fun onDeleted(download: Download) { cancelNotification(download.id) }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
    }

    override fun postDownloadUpdate(download: Download): Boolean {
        val downloadNotification = DownloadNotification(
            notificationId = download.id,
            namespace = download.namespace,
            status = download.status,
            progress = download.progress,
            downloaded = download.downloaded,
            total = download.total,
            etaInMilliSeconds = download.etaInMilliSeconds,
            title = download.fileUri.lastPathSegment ?: download.url,
        )
        val notificationBuilder = synchronized(builders) {
            builders.getOrPut(download.id) { NotificationCompat.Builder(context, CHANNEL_ID) }
        }
        updateNotification(notificationBuilder, downloadNotification, context)
        notificationManager.notify(downloadNotification.notificationId, notificationBuilder.build())
        return true
    }

    /** Sets the icon, title, text and progress bar for the download's state. */
    open fun updateNotification(
        notificationBuilder: NotificationCompat.Builder,
        downloadNotification: DownloadNotification,
        context: Context,
    ) {
        // A paused download is neither active nor completed, so it gets the error icon and empty
        // text. The listener above also posts nothing on pause or resume. Fetch2's default manager
        // shows paused downloads with a paused text and a resume action.
        val smallIcon = when {
            downloadNotification.isActive -> android.R.drawable.stat_sys_download
            downloadNotification.isCompleted -> android.R.drawable.stat_sys_download_done
            else -> android.R.drawable.stat_notify_error
        }
        val text = when (downloadNotification.status) {
            Status.QUEUED -> "Queued"
            Status.DOWNLOADING -> if (downloadNotification.progress >= 0) "${downloadNotification.progress}%" else "Downloading"
            Status.COMPLETED -> "Download complete"
            Status.FAILED -> "Download failed"
            Status.CANCELLED -> "Download cancelled"
            else -> ""
        }
        // No pause, resume or cancel action buttons are set here, unlike Fetch2's default manager.
        notificationBuilder
            .setSmallIcon(smallIcon)
            .setContentTitle(downloadNotification.title)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(downloadNotification.isActive)
            .setAutoCancel(!downloadNotification.isActive)
        if (downloadNotification.isActive) {
            val progress = downloadNotification.progress
            notificationBuilder.setProgress(100, progress.coerceAtLeast(0), progress < 0)
        } else {
            notificationBuilder.setProgress(0, 0, false)
        }
    }

    override fun cancelNotification(notificationId: Int) {
        synchronized(builders) { builders.remove(notificationId) }
        notificationManager.cancel(notificationId)
    }

    abstract override fun getFetchInstanceForNamespace(namespace: String): Fetch
}

// Top level, not in a companion: a companion's `this` would shadow the outer `this` that
// subclasses written as `object : DefaultFetchNotificationManager(this)` pass as their context.
private const val CHANNEL_ID = "fetch_notification_default_channel_id"
private const val CHANNEL_NAME = "Downloads"
