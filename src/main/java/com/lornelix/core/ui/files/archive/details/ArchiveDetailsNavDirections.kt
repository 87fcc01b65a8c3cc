/*
 * Builds the NavDirections for each route out of the archive details screen, and each method
 * passes its arguments unchanged to the matching ArchiveNavDirections factory. The private
 * constructor leaves the companion as the only entry point.
 */
package com.lornelix.core.ui.files.archive.details

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.lornelix.core.ArchiveNavDirections

public class ArchiveDetailsNavDirections private constructor() {
    public companion object {
        @CheckResult
        public fun actionTags(tags: Array<String>): NavDirections =
                ArchiveNavDirections.Companion.addCameraTags(tags)

        @CheckResult
        public fun actionDetails(detailsArgs: ArchiveDetailsArgs): NavDirections =
                ArchiveNavDirections.Companion.archiveDetails(detailsArgs)

        @CheckResult
        public fun actionArchiveList(directory: String? = null): NavDirections =
                ArchiveNavDirections.archiveList(directory)

        @CheckResult
        public fun actionFileName(fileName: String): NavDirections =
                ArchiveNavDirections.Companion.fileName(fileName)

        @CheckResult
        public fun actionRoot(): NavDirections = ArchiveNavDirections.Companion.fileSearch()

        @CheckResult
        public fun actionNotes(notes: String): NavDirections =
                ArchiveNavDirections.Companion.notes(notes)
    }
}
