/*
 * Turns download navigation requests into NavDirections by forwarding each argument unchanged to
 * the matching DownloadNavDirections function; callers use the companion, so no instance is
 * needed.
 */
package com.lornelix.core.ui.files.downloads

import androidx.navigation.NavDirections
import com.lornelix.core.DownloadNavDirections
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs

class DownloadDirections {
    companion object Factory {

        /**
         * The whole args object is handed over as one value rather than split into separate
         * fields.
         */
        fun forDetails(args: DownloadDetailsArgs): NavDirections =
            DownloadNavDirections.downloadDetails(
                args)

        /**
         * A null directory is the default and is passed unchanged to downloadsList.
         */
        fun forDirectory(directory: String? = null): NavDirections =
            DownloadNavDirections.downloadsList(directory)

        fun forNotes(notes: String): NavDirections = DownloadNavDirections.notes(notes)

        fun forTags(tags: Array<String>): NavDirections = DownloadNavDirections.addCameraTags(tags)
    }
}
