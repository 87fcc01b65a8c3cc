/*
 * Links each export status to a drawable and a string resource. Failed and PartiallyFailed share
 * the failure icon, and Success and FileDeleted share the success icon, so within each pair only
 * the text differs.
 */
package com.lornelix.core.ui.files.progress

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

/**
 * Export status messages shown by [ExportSnackbar]: the icon and the text of each.
 */
enum class ExportSnackbarMessage(@param:DrawableRes val iconRes: Int, @param:StringRes val textRes: Int) {
    Exporting(R.drawable.ic_export_progress, R.string.TheFootageIsExporting),
    Success(R.drawable.ic_snackbar_success, R.string.ExportCompleted),
    Failed(R.drawable.ic_download_failed, R.string.ExportFailed),
    PartiallyFailed(R.drawable.ic_download_failed, R.string.PartiallyFailed),
    FileDeleted(R.drawable.ic_snackbar_success, R.string.FileDeleted),
}
