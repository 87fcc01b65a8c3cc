/*
 * Polls the session's pending downloads every half second and emits a map from each download to
 * the state the downloader reports for its id. The flow is cold, so each collector runs its own
 * polling loop until it is cancelled.
 */
package com.lornelix.core.ui.files.downloader.use_case

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.files.downloader.Downloader
import com.lornelix.core.ui.files.downloader.DownloaderState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import unnamed.PendingDownload
import kotlin.time.Duration.Companion.milliseconds

class GetDownloadStatusUseCase(
    private val sessionManager: SessionManager,
    private val downloader: Downloader
) {
    fun observeDownloadStatus(): Flow<Map<PendingDownload, DownloaderState>> = flow {
        coroutineScope {
            // The loop ends only when the collecting coroutine is cancelled; delay is cancellable,
            // so a cancelled collector also stops while waiting between snapshots.
            while (isActive) {
                // Snapshot of every pending download together with its current state.
                val statuses = sessionManager.pendingDownloadsCache.pendingDownloads
                    .associateWith { downloader.observe(it.id) }
                // A new map is emitted on every tick even when nothing changed, and downloads that
                // are equal to each other collapse into a single key.
                emit(statuses)
                delay(pollInterval)
            }
        }
    }

    private companion object {
        // Pause between two status snapshots.
        val pollInterval = 500.milliseconds
    }
}
