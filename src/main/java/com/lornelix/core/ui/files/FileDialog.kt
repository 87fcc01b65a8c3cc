/*
 * Builds the two download confirmation dialogs on top of EenAlertDialog, one per object variant of
 * a sealed class. Each variant's create builds and shows its dialog at once. In both, the positive
 * button only closes the dialog and the negative button runs onConfirm, so the confirming action
 * sits on the negative slot.
 */
package com.lornelix.core.ui.files

import android.content.Context
import android.view.View
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.DownloaderSnackbar
import com.lornelix.hanwha.android.R

sealed class FileDialog {

    data object DownloadFile : FileDialog() {

        fun create(rootView: View, type: MimeType?, name: String?, bytes: String, onConfirm: () -> Unit) {
            // The context is taken from rootView because the same view later anchors the progress
            // snackbar.
            rootView.context
                .let { context ->
                    EenAlertDialog.Builder(context)
                        .setTitle(R.string.DownloadVideoTitle.let(context::getString))
                        .setBody(
                            if (type == MimeType.DIRECTORY) {
                                // For a directory only the name is shown, and a null name renders
                                // as the text "null"; files add the size string, e.g. "clip.mp4
                                // (12 MB)".
                                name.toString()
                            } else {
                                "$name ($bytes)"
                            }
                        )
                        .setPositiveButton(R.string.Cancel)
                        .setNegativeButton(R.string.Download) { ->
                            onConfirm()
                            // The progress snackbar is shown right after onConfirm returns, not
                            // when the download finishes.
                            DownloaderSnackbar(rootView, type = DownloaderSnackbar.Type.PROGRESS).show()
                        }.show()
                }
        }
    }

    data object DownloadCancel : FileDialog() {

        fun create(context: Context, onConfirm: () -> Unit) {
            EenAlertDialog.Builder(context)
                .setTitle(R.string.CancelDownload.let(context::getString))
                .setBody(R.string.cancelDownloadDescription.let(context::getString))
                .setPositiveButton(R.string.No)
                .setNegativeButton(R.string.YesCancel) { -> onConfirm() }
                .show()
        }
    }
}
