/*
 * Listens for download-complete broadcasts and, after a short pause, hands the finished download's
 * id to the pending-download removal use case inside a background block.
 */
package com.lornelix.core.ui.files.downloader

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.use_case.download.RemovePendingDownloadFromCacheUseCase
import com.lornelix.core.util.launchInBackground
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DownloadCompleteReceiver(
    private val sessionManager: SessionManager = SessionManager,
    private val removePendingDownload: RemovePendingDownloadFromCacheUseCase = RemovePendingDownloadFromCacheUseCase(sessionManager)
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other broadcast action returns here without doing anything.
        if (intent?.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        // If the broadcast lacks the id extra, DEFAULT_ID (-1) is used and is still passed to the
        // removal call.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DEFAULT_ID)
        launchInBackground {
            // The 500 ms pause sits inside the block given to launchInBackground, before the
            // removal call.
            delay(RECEIVE_DELAY)
            removePendingDownload.removePendingDownload(downloadId)
        }
    }

    private companion object {
        const val DEFAULT_ID = -1L
        val RECEIVE_DELAY = 500.toDuration(DurationUnit.MILLISECONDS)
    }
}
