/*
 * Static factories that wrap DownloadNavDirections calls and return NavDirections for the tags,
 * download details and notes destinations.
 */
package com.lornelix.core.ui.history_browser.exports.notes

import androidx.navigation.NavDirections
import com.lornelix.core.DownloadNavDirections
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs

class ExportNavActions {
    companion object {
        /**
         * The tags array is passed through as given.
         */
        fun toTagsDestination(tags: Array<String>): NavDirections = DownloadNavDirections.addCameraTags(tags)

        fun toDownloadDetails(detailsArgs: DownloadDetailsArgs): NavDirections =
            DownloadNavDirections.downloadDetails(detailsArgs)

        /**
         * notes may be null here, unlike toNotes, which requires a string; null opens empty notes.
         */
        fun toNotesOptional(notes: String? = null): NavDirections =
            DownloadNavDirections.notes(notes.orEmpty())

        /**
         * Leads to the same notes destination as toNotesOptional, but takes a non-null string and
         * passes it as is.
         */
        fun toNotes(notes: String): NavDirections = DownloadNavDirections.notes(notes)
    }
}
