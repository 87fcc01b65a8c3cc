/*
 * Builds navigation actions that carry a directory path to the file-selection screen. The
 * companion factory methods wrap the string in one of two private data classes, which differ only
 * in the action id they report. Both pack the path into a Bundle under the key "directory".
 * Callers see only the NavDirections interface.
 */
package com.lornelix.core.ui.files.archive.select

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class FileSelectFragmentDirections private constructor() {
  private data class ActionToPreviousSelectFileFragment(
    public val directory: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_previous_selectFileFragment

    /**
     * A fresh Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("directory", this.directory)
        return result
      }
  }

  private data class ActionToSelectFileFragment(
    public val directory: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_selectFileFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("directory", this.directory)
        return result
      }
  }

  public companion object {
    public fun actionToPreviousSelectFileFragment(directory: String): NavDirections =
        ActionToPreviousSelectFileFragment(directory)

    public fun actionToSelectFileFragment(directory: String): NavDirections =
        ActionToSelectFileFragment(directory)
  }
}
