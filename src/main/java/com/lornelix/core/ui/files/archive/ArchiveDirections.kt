package com.lornelix.core.ui.files.archive

import com.lornelix.core.ArchiveNavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs

/**
 * These are thin forwards to ArchiveNavDirections, with no extra logic.
 */
class ArchiveDirections {
  companion object {
    fun toHome() = ArchiveNavDirections.toHome()

    /**
     * The name is optional and defaults to null.
     */
    fun fromName(name: String? = null) = ArchiveNavDirections.fromName(name)

    fun fromFileName(fileName: String) = ArchiveNavDirections.fromFileName(fileName)

    fun fromNotes(notes: String) = ArchiveNavDirections.fromNotes(notes)

    fun fromTags(tags: Array<String>) = ArchiveNavDirections.fromTags(tags)

    fun toDetails(detailsArgs: ArchiveDetailsArgs) =
            ArchiveNavDirections.toDetails(detailsArgs)
  }
}
