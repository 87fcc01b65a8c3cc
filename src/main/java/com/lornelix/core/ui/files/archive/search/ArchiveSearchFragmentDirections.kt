/*
 * Maps each navigation target of the search screen to the matching ArchiveNavDirections action.
 * The private constructor means these actions are reached only through the companion.
 */
package com.lornelix.core.ui.files.archive.search

import androidx.navigation.NavDirections
import com.lornelix.core.ArchiveNavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs

internal class ArchiveSearchFragmentDirections private constructor() {
    public companion object {
        public fun actionWithTags(tags: Array<String>): NavDirections = ArchiveNavDirections.addCameraTags(tags)

        public fun actionWithDetails(detailsArgs: ArchiveDetailsArgs): NavDirections =
            ArchiveNavDirections.archiveDetails(detailsArgs)

        /**
         * A null query is the default.
         */
        public fun actionWithQuery(query: String? = null): NavDirections = ArchiveNavDirections.archiveList(query)

        public fun actionWithFileName(fileName: String): NavDirections = ArchiveNavDirections.fileName(fileName)

        /**
         * This is the only action here that carries no arguments.
         */
        public fun actionWithoutArgs(): NavDirections = ArchiveNavDirections.fileSearch()

        public fun actionWithNotes(notes: String): NavDirections = ArchiveNavDirections.notes(notes)
    }
}
