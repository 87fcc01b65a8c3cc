/*
 * Turns each way out of the archive details screen into a NavDirections from the
 * ArchiveNavDirections companion, for the caller to pass to a NavController; the private
 * constructor leaves the companion as the only entry point.
 */
package com.lornelix.core.ui.files.archive.details

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.lornelix.core.ArchiveNavDirections

public class ArchiveDetailsDirections private constructor() {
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
