package com.lornelix.core.ui.files.archive.search

import androidx.navigation.NavDirections
import com.lornelix.core.ArchiveNavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs

/**
 * Every action delegates to ArchiveNavDirections, so the search screen reuses the archive
 * destinations. The private constructor leaves only the companion functions usable.
 */
internal class ArchiveSearchFragmentDirections private constructor() {
    public companion object {
        public fun actionWithTags(tags: Array<String>): NavDirections = ArchiveNavDirections.actionWithTags(tags)

        public fun actionWithDetails(detailsArgs: ArchiveDetailsArgs): NavDirections =
            ArchiveNavDirections.actionWithDetails(detailsArgs)

        /**
         * This builds ArchiveListAction directly. A null query is the default.
         */
        public fun actionWithQuery(query: String? = null): NavDirections = ArchiveNavDirections.ArchiveListAction(query)

        public fun actionWithFileName(fileName: String): NavDirections = ArchiveNavDirections.actionWithFileName(fileName)

        public fun actionWithoutArgs(): NavDirections = ArchiveNavDirections.actionWithoutArgs()

        public fun actionWithNotes(notes: String): NavDirections = ArchiveNavDirections.actionWithNotes(notes)
    }
}
