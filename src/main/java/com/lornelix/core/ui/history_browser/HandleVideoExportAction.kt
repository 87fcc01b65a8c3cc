/*
 * Acts as a snackbar action that opens the container for the chosen video export destination,
 * shown through the activity's support fragment manager under the tag "files".
 */
package com.lornelix.core.ui.history_browser

import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.ui.files.archive.ArchiveContainerFragment
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsContainerFragment
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.history_browser.exports.video.ExportVideoViewModel

class HandleVideoExportAction(private val destination: ExportVideoViewModel.ExportDestination,
    private val activity: HistoryBrowserActivity
): (EenSnackbar) -> Unit {
    /**
     * The snackbar argument is not used, so the destination given at construction alone decides
     * what opens.
     */
    override fun invoke(snackbar: EenSnackbar) {
        // Open the export destination on its progress tab
        when (destination) {
            // Only ARCHIVE and DOWNLOADS open anything; any other destination reaches the empty
            // else branch and the action does nothing.
            ExportVideoViewModel.ExportDestination.ARCHIVE -> {
                ArchiveContainerFragment.newInstance(FilesTabType.Progress)
                    .show(
                        activity.supportFragmentManager,
                        "files"
                    )
            }
            ExportVideoViewModel.ExportDestination.DOWNLOADS -> {
                // This shares the "files" tag with the archive container, so both are registered
                // under the same tag.
                DownloadsContainerFragment.newInstance(DownloadsTabType.Progress)
                    .show(
                        activity.supportFragmentManager,
                        "files"
                    )
            }
            else -> {
            }
        }
    }
}
