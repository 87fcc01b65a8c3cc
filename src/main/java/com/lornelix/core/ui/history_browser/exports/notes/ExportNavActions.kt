package com.lornelix.core.ui.history_browser.exports.notes

import androidx.navigation.NavDirections
import com.lornelix.core.DownloadNavDirections
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs

class ExportNavActions {
    companion object {
        /**
         * Each action passes its arguments to DownloadNavDirections unchanged.
         */
        fun toTagsDestination(tags: Array<String>): NavDirections = DownloadNavDirections.toTags(tags)

        fun toDownloadDetails(detailsArgs: DownloadDetailsArgs): NavDirections =
            DownloadNavDirections.toDownloadDetails(detailsArgs)

        /**
         * notes may be null here, unlike toNotes, which requires a string.
         */
        fun toNotesOptional(notes: String? = null): NavDirections =
            DownloadNavDirections.toNotesOptional(notes)

        fun toNotes(notes: String): NavDirections = DownloadNavDirections.toNotes(notes)
    }
}
