/*
 * Exposes the navigation actions reachable from the download details screen, each forwarding its
 * argument to DownloadNavDirections. The private constructor leaves the companion functions as the
 * only entry points.
 */
package com.lornelix.core.ui.files.downloads.details

import androidx.navigation.NavDirections
import com.lornelix.core.DownloadNavDirections

class DownloadDetailsFragmentDirections private constructor() {

    companion object {
        fun actionWithDetailsArgs(detailsArgs: DownloadDetailsArgs): NavDirections =
            DownloadNavDirections.downloadDetails(detailsArgs)

        fun actionWithId(id: String? = null): NavDirections =
            DownloadNavDirections.downloadsList(id)

        fun actionWithNotes(notes: String): NavDirections =
            DownloadNavDirections.notes(notes)

        fun actionWithTags(tags: Array<String>): NavDirections =
            DownloadNavDirections.addCameraTags(tags)
    }
}
