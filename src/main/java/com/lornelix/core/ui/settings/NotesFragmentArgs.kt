package com.lornelix.core.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [NotesFragment], read from the "notes" key that CameraSettingsDirections writes; the
 * notes may be null.
 */
data class NotesFragmentArgs(val notes: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotesFragmentArgs {
            require(bundle.containsKey("notes")) { "Required argument \"notes\" is missing" }
            return NotesFragmentArgs(bundle.getString("notes"))
        }
    }
}
