/*
 * Gives short names for the destinations of the archive navigation graph by passing calls on to
 * the generated ArchiveNavDirections factories.
 */
package com.lornelix.core.ui.files.archive

import com.lornelix.core.ArchiveNavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs

class ArchiveDirections {
  companion object {
    fun toHome() = ArchiveNavDirections.fileSearch()

    /**
     * With no name given, null is passed to the archiveList action.
     */
    fun fromName(name: String? = null) = ArchiveNavDirections.archiveList(name)

    fun fromFileName(fileName: String) = ArchiveNavDirections.fileName(fileName)

    fun fromNotes(notes: String) = ArchiveNavDirections.notes(notes)

    fun fromTags(tags: Array<String>) = ArchiveNavDirections.addCameraTags(tags)

    fun toDetails(detailsArgs: ArchiveDetailsArgs) =
            ArchiveNavDirections.archiveDetails(detailsArgs)
  }
}
