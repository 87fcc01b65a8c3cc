package com.lornelix.core.ui.files.archive.list

import androidx.navigation.NavDirections
import com.lornelix.core.ArchiveNavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs

/**
 * This is only a namespace, so every route is delegated to ArchiveNavDirections.
 */
class ArchiveListFragmentDirections private constructor() {
  companion object {
    fun toArchiveTags(tags: Array<String>): NavDirections = ArchiveNavDirections.toArchiveTags(tags)

    fun toArchiveDetails(detailsArgs: ArchiveDetailsArgs): NavDirections =
        ArchiveNavDirections.toArchiveDetails(detailsArgs)

    /**
     * A null directory is passed on as is, not replaced by a path.
     */
    fun toDirectory(directory: String? = null): NavDirections =
        ArchiveNavDirections.ToDirectory(directory)

    fun toFileName(fileName: String): NavDirections = ArchiveNavDirections.toFileName(fileName)

    fun toRoot(): NavDirections = ArchiveNavDirections.toRoot()

    fun toNotes(notes: String): NavDirections = ArchiveNavDirections.toNotes(notes)
  }
}
