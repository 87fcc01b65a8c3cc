/*
 * Maps each outgoing navigation action of the downloads list onto a DownloadNavDirections factory
 * and passes its argument through unchanged. Calling actionToDirectory with no argument targets
 * the list with a null directory.
 */
package com.lornelix.core.ui.files.downloads.list

import androidx.navigation.NavDirections
import com.lornelix.core.DownloadNavDirections
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs

class DownloadsListFragmentDirections {
    companion object {
        fun actionWithNotes(notes: String): NavDirections = DownloadNavDirections.notes(notes)

        fun actionToDetails(detailsArgs: DownloadDetailsArgs): NavDirections =
            DownloadNavDirections.downloadDetails(detailsArgs)

        fun actionToDirectory(directory: String? = null): NavDirections =
            DownloadNavDirections.downloadsList(directory)

        fun actionWithTags(tags: Array<String>) = DownloadNavDirections.addCameraTags(tags)
    }
}
