package com.lornelix.core.ui.files.downloader

/**
 * Sealed state for representing the different states of the downloader.
 */
sealed class DownloaderState(
    val snackbarType: DownloaderSnackbar.Type? = null
) {

    /**
     * Only Failed and Success set a snackbar type; Idle, Progress and Canceled leave it null.
     */
    object Idle : DownloaderState()

    /**
     * Download failed
     */
    object Failed : DownloaderState(snackbarType = DownloaderSnackbar.Type.FAILED)

    /**
     * Download is in progress.
     * @property percent: Progress percentage of the download.
     */
    data class Progress(val percent: Int) : DownloaderState()

    /**
     * Download was successful.
     */
    object Success : DownloaderState(snackbarType = DownloaderSnackbar.Type.SUCCESS)

    /**
     * Download was cancelled.
     */
    object Canceled : DownloaderState()
}
