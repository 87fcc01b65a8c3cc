/*
 * Builds NavDirections for the downloads area in the same way as the archive set. Each companion
 * factory returns a private data class that holds the parameters, with a fixed resource id as
 * actionId and an arguments getter that copies the parameters into a new Bundle. The tag and notes
 * actions use the same resource ids and key names as the archive set, so either set can drive
 * those two destinations.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

class DownloadNavDirections private constructor() {
  private data class DownloadAddCameraTagsAction(
      val tags: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_addCameraTagsDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putStringArray("tags", this.tags)
      return result
    }

    /**
     * contentToString lists the tag values, since an array's own toString shows only its type and
     * hash.
     */
    override fun toString(): String {
      return "ActionToAddCameraTagsDialogFragment(tags=${tags.contentToString()})"
    }
  }

  private data class DownloadDetailsAction(
      val detailsArgs: DownloadDetailsArgs
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_downloadDetailsFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a class that implements both is stored with
      // putParcelable. A class that implements neither makes every read of arguments throw
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java)) {
        result.putParcelable("detailsArgs", this.detailsArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DownloadDetailsArgs::class.java)) {
        result.putSerializable("detailsArgs", this.detailsArgs as Serializable)
      } else {
        throw UnsupportedOperationException(DownloadDetailsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun toString(): String {
      return "ActionToDownloadDetailsFragment(detailsArgs=$detailsArgs)"
    }
  }

  private data class DownloadsListAction(
      val directory: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_downloadsListFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The default null directory is stored under the key explicitly rather than left out.
      result.putString("directory", this.directory)
      return result
    }

    override fun toString(): String {
      return "ActionToDownloadsListFragment(directory=$directory)"
    }
  }

  private data class DownloadNotesAction(
      val notes: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_notesFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Notes are written as given, and an empty string is stored like any other value.
      result.putString("notes", this.notes)
      return result
    }

    override fun toString(): String {
      return "ActionToNotesFragment(notes=$notes)"
    }
  }

  companion object {
    public fun addCameraTags(tags: Array<String>): NavDirections = DownloadAddCameraTagsAction(tags)

    public fun downloadDetails(detailsArgs: DownloadDetailsArgs): NavDirections = DownloadDetailsAction(detailsArgs)

    public fun downloadsList(directory: String? = null): NavDirections = DownloadsListAction(directory)

    public fun notes(notes: String): NavDirections = DownloadNotesAction(notes)
  }
}
