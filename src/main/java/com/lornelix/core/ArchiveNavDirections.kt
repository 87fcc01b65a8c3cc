/*
 * Builds NavDirections for navigation actions in the archive area. Each companion factory wraps
 * its parameters in a private data class that pairs a fixed action resource id with a getter that
 * packs those parameters into a new Bundle under string keys. Callers receive only the
 * NavDirections interface, so the concrete classes stay hidden. The private constructor leaves the
 * companion as the only entry point. fileSearch takes no arguments, so it uses
 * ActionOnlyNavDirections directly.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.ui.files.archive.details.ArchiveDetailsArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

class ArchiveNavDirections private constructor() {
  /**
   * Data-class equality on an array compares references, so two actions with equal tag contents
   * are not equal. For that reason toString prints the elements through contentToString.
   */
  private data class ArchiveAddCameraTagsAction(
      val tags: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_addCameraTagsDialogFragment

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle do not carry into
     * later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putStringArray("tags", this.tags)
      return result
    }

    override fun toString(): String {
      return "ActionToAddCameraTagsDialogFragment(tags=${tags.contentToString()})"
    }
  }

  private data class ArchiveDetailsAction(
      val detailsArgs: ArchiveDetailsArgs
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_archiveDetailsFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check runs on the declared class, not on the instance, so the same branch is taken on
      // every call. If ArchiveDetailsArgs implements neither interface, it is reading arguments
      // that throws, not the factory call.
      if (Parcelable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
        result.putParcelable("detailsArgs", this.detailsArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ArchiveDetailsArgs::class.java)) {
        result.putSerializable("detailsArgs", this.detailsArgs as Serializable)
      } else {
        throw UnsupportedOperationException(ArchiveDetailsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun toString(): String {
      return "ActionToArchiveDetailsFragment(detailsArgs=$detailsArgs)"
    }
  }

  private data class ArchiveListAction(
      val directory: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_archiveListFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // A null directory, which is the default, is still written, so the key is present with a
      // null value.
      result.putString("directory", this.directory)
      return result
    }

    override fun toString(): String {
      return "ActionToArchiveListFragment(directory=$directory)"
    }
  }

  private data class ArchiveFileNameAction(
      val fileName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_fileNameFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("fileName", this.fileName)
      return result
    }

    override fun toString(): String {
      return "ActionToFileNameFragment(fileName=$fileName)"
    }
  }

  private data class ArchiveNotesAction(
      val notes: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_notesFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("notes", this.notes)
      return result
    }

    override fun toString(): String {
      return "ActionToNotesFragment(notes=$notes)"
    }
  }

  companion object {
    public fun addCameraTags(tags: Array<String>): NavDirections = ArchiveAddCameraTagsAction(tags)

    public fun archiveDetails(detailsArgs: ArchiveDetailsArgs): NavDirections =
        ArchiveDetailsAction(detailsArgs)

    public fun archiveList(directory: String? = null): NavDirections =
        ArchiveListAction(directory)

    public fun fileName(fileName: String): NavDirections = ArchiveFileNameAction(fileName)

    public fun fileSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_fileSearchFragment)

    public fun notes(notes: String): NavDirections = ArchiveNotesAction(notes)
  }
}
