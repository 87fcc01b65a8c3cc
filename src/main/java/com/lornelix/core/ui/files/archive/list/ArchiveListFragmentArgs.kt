/*
 * Carries the archive list screen's optional directory argument to and from a Bundle or a
 * SavedStateHandle, always under the key "directory". The to- methods write the key even when the
 * value is null. The from- methods read the key back and give null when it is absent.
 */
package com.lornelix.core.ui.files.archive.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import kotlin.jvm.JvmStatic

data class ArchiveListFragmentArgs(
    val directory: String? = null
): NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("directory", this.directory)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("directory", this.directory)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ArchiveListFragmentArgs {
      val __directory : String?
      if (bundle.hasArgument(ArchiveListFragmentArgs::class.java, "directory")) {
        __directory = bundle.getString("directory")
      } else {
        __directory = null
      }
      return ArchiveListFragmentArgs(__directory)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ArchiveListFragmentArgs {
      val __directory : String?
      if (savedStateHandle.contains("directory")) {
        __directory = savedStateHandle["directory"]
      } else {
        __directory = null
      }
      return ArchiveListFragmentArgs(__directory)
    }
  }
}
