/*
 * Maps each navigation action of the archive list screen to a factory in ArchiveNavDirections,
 * which builds the NavDirections the caller receives. The private constructor makes the companion
 * functions the only entry point.
 */
package com.lornelix.core.ui.files.archive.list

import androidx.navigation.NavDirections
import com.lornelix.core.ArchiveNavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs

class ArchiveListFragmentDirections private constructor() {
  companion object {
    fun toArchiveTags(tags: Array<String>): NavDirections = ArchiveNavDirections.addCameraTags(tags)

    fun toArchiveDetails(detailsArgs: ArchiveDetailsArgs): NavDirections =
        ArchiveNavDirections.archiveDetails(detailsArgs)

    /**
     * With no argument the directory stays null, which the list screen treats as the root "/".
     */
    fun toDirectory(directory: String? = null): NavDirections =
        ArchiveNavDirections.archiveList(directory)

    fun toFileName(fileName: String): NavDirections = ArchiveNavDirections.fileName(fileName)

    fun toRoot(): NavDirections = ArchiveNavDirections.fileSearch()

    fun toNotes(notes: String): NavDirections = ArchiveNavDirections.notes(notes)
  }
}
