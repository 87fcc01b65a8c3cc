/*
 * Defines the navigation actions available from the export video screen, each a NavDirections
 * value pairing a fixed action resource id with a Bundle of its arguments. Callers obtain them
 * through the companion factories, which return the NavDirections interface. Each read of
 * arguments builds a new Bundle from the data class fields. The keys "notes", "selectedSpeed",
 * "directory" and "selectedTimezone" must match the argument names the destinations read.
 */
package com.lornelix.core.ui.history_browser.exports.video

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.history_browser.exports.playback_speed.PlaybackSpeedOption
import com.lornelix.hanwha.android.R
import java.io.Serializable

class ExportVideoFragmentDirections {
    data class ActionToNotesFragment(
        val notes: String,
    ) : NavDirections {
        /**
         * Navigation resolves the target destination from this id.
         */
        override val actionId: Int = R.id.action_to_notesFragment

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every access, so changes a caller makes to one copy
                // do not reach later reads.
                val result = Bundle()
                result.putString("notes", this.notes)
                return result
            }
    }

    data class ActionToSaveVideoPlaybackSpeedFragment(
        val selectedSpeed: PlaybackSpeedOption,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_saveVideoPlaybackSpeedFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is preferred over Serializable, and a PlaybackSpeedOption
                // implementing neither makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(PlaybackSpeedOption::class.java)) {
                    result.putParcelable("selectedSpeed", this.selectedSpeed as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlaybackSpeedOption::class.java)) {
                    result.putSerializable("selectedSpeed", this.selectedSpeed as Serializable)
                } else {
                    throw UnsupportedOperationException(PlaybackSpeedOption::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * When no directory is given, "/" is used, and the companion factory repeats the same default.
     */
    data class ActionToSelectFileFragment(
        val directory: String = "/",
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_selectFileFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("directory", this.directory)
                return result
            }
    }

    data class ActionToSelectTimezoneFragment(
        val selectedTimezone: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_selectTimezoneFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("selectedTimezone", this.selectedTimezone)
                return result
            }
    }

    companion object {
        /**
         * Each factory just wraps its argument in the matching action class.
         */
        fun actionToNotesFragment(notes: String): NavDirections = ActionToNotesFragment(notes)

        fun actionToSaveVideoPlaybackSpeedFragment(selectedSpeed: PlaybackSpeedOption): NavDirections =
                ActionToSaveVideoPlaybackSpeedFragment(selectedSpeed)

        fun actionToSelectFileFragment(directory: String = "/"): NavDirections = ActionToSelectFileFragment(directory)

        fun actionToSelectTimezoneFragment(selectedTimezone: String): NavDirections =
                ActionToSelectTimezoneFragment(selectedTimezone)
    }
}
