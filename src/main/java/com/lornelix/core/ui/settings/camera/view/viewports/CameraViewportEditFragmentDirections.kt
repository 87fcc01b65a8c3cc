/*
 * Builds the NavDirections used to leave the viewport edit screen: each factory in the companion
 * object wraps its arguments in a small object that pairs a fixed action id with an arguments
 * Bundle. The Bundle is built fresh every time arguments is read. Its keys must match those the
 * destination reads, as CameraViewportEditFragmentArgs.fromBundle does for the viewport edit
 * action.
 */
package com.lornelix.core.ui.settings.camera.view.viewports

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.DataViewport
import java.io.Serializable

/**
 * The private constructor means no instance can exist; the class only groups the factory functions
 * in its companion object.
 */
class CameraViewportEditFragmentDirections private constructor() {
    companion object {
        fun actionCameraTagsFragment(tags: Array<String>): NavDirections =
                ActionCameraTagsFragment(tags)

        fun actionCameraNotesFragment(notes: String?): NavDirections = ActionCameraNotesFragment(notes)

        fun actionOptionsFragment(data: OptionsArgs): NavDirections = ActionOptionsFragment(data)

        /**
         * The Bundle of the returned direction uses the four keys and the null rule that
         * CameraViewportEditFragmentArgs.fromBundle expects, with value allowed to be null and the
         * others not.
         */
        fun actionCameraViewportEditFragment(
            cameraId: String,
            orientation: String,
            value: com.lornelix.player_sdk.model.DataViewport?,
            viewports: Array<com.lornelix.player_sdk.model.DataViewport>
        ): NavDirections = ActionCameraViewportEditFragment(cameraId, orientation, value, viewports)
    }

    private data class ActionCameraTagsFragment(
        val tags: Array<String>,
    ) : NavDirections {
        override val actionId: Int = R.id.actionCameraTagsFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                // The array is stored as given; an empty array is passed on as empty, not
                // rejected.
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
                // A null notes still puts the key into the Bundle, so the receiving side sees the
                // key present with a null value.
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
                // The storage form depends on the OptionsArgs class and not on the instance;
                // Parcelable is tested first, so it wins if both interfaces are implemented. data
                // is non-null, so the casts are non-null casts.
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

    /**
     * Unlike the other three direction classes this one is public, so callers can read its
     * argument fields directly.
     */
    data class ActionCameraViewportEditFragment(
        val cameraId: String,
        val orientation: String,
        val value: com.lornelix.player_sdk.model.DataViewport?,
        val viewports: Array<com.lornelix.player_sdk.model.DataViewport>
    ) : NavDirections {
        override val actionId: Int = R.id.actionCameraViewportEditFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cameraId", this.cameraId)
                result.putString("orientation", this.orientation)
                if (Parcelable::class.java.isAssignableFrom(DataViewport::class.java)) {
                    // The nullable cast lets a null value be stored under value, which
                    // CameraViewportEditFragmentArgs.fromBundle accepts as a null argument.
                    result.putParcelable("value", this.value as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DataViewport::class.java)) {
                    result.putSerializable("value", this.value as Serializable?)
                } else {
                    throw UnsupportedOperationException(DataViewport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putParcelableArray("viewports", this.viewports)
                return result
            }
    }
}
