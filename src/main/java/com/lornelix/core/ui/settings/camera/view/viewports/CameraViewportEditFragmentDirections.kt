package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * Navigation actions out of the viewport edit screen. Each one builds its argument Bundle under
 * the key its destination reads.
 */
class CameraViewportEditFragmentDirections private constructor() {
    companion object {
        fun actionCameraTagsFragment(tags: Array<String>): NavDirections =
                ActionCameraTagsFragment(tags)

        fun actionCameraNotesFragment(notes: String?): NavDirections = ActionCameraNotesFragment(notes)

        fun actionOptionsFragment(data: OptionsArgs): NavDirections = ActionOptionsFragment(data)
    }

    private data class ActionCameraTagsFragment(
        val tags: Array<String>,
    ) : NavDirections {
        override val actionId: Int = R.id.actionCameraTagsFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putStringArray("tags", this.tags)
                return __result
            }
    }

    private data class ActionCameraNotesFragment(
        val notes: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.actionCameraNotesFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                // notes may be null. The "notes" key is still written, holding null.
                __result.putString("notes", this.notes)
                return __result
            }
    }

    private data class ActionOptionsFragment(
        val `data`: OptionsArgs,
    ) : NavDirections {
        override val actionId: Int = R.id.actionOptionsFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                // Parcelable wins when OptionsArgs implements both interfaces. If it implements
                // neither, the exception is thrown when arguments is read, not when the action is
                // created.
                if (Parcelable::class.java.isAssignableFrom(OptionsArgs::class.java)) {
                    __result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OptionsArgs::class.java)) {
                    __result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(OptionsArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
    }
}
