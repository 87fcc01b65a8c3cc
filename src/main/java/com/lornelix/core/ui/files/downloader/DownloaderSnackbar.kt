/*
 * Turns one Type into an EenSnackbar config: the icon resource directly, and the text resource
 * resolved through getString on the text lambda's argument. Each Type pairs a drawable with a
 * string resource.
 */
package com.lornelix.core.ui.files.downloader

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.hanwha.android.R

/**
 * Snackbar telling the state of a file download: started, failed, finished or cancelled.
 */
class DownloaderSnackbar(rootView: View, view: View? = null, type: Type) : EenSnackbar(
    rootView,
    view,
    EenSnackbar.Config(
        iconRes = type.iconRes,
        text = { it.getString(type.textRes) },
    )
) {
    enum class Type(@param:DrawableRes val iconRes: Int, @param:StringRes val textRes: Int) {
        PROGRESS(R.drawable.ic_export_progress, R.string.DownloadStarted),
        FAILED(R.drawable.ic_download_failed, R.string.DownloadFailed),
        SUCCESS(R.drawable.ic_snackbar_success, R.string.DownloadCompleted),
        /**
         * FAILED and CANCEL share the failure icon, so only their text tells them apart.
         */
        CANCEL(R.drawable.ic_download_failed, R.string.DownloadCancelled),
    }
}
