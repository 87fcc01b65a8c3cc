/*
 * Builds the navigation actions that the add-camera screen can fire: each companion factory
 * returns a NavDirections that pairs a resource action ID with an argument Bundle. The tags action
 * sends a string array under "tags", the select action sends its data object under "data", and
 * actionNone reuses an action from AvailableDevicesDirections. The outer class cannot be
 * instantiated and only groups these actions.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.component.select.SelectFragmentNavArgs
import com.lornelix.core.AvailableDevicesDirections
import com.lornelix.hanwha.android.R
import java.io.Serializable

class AddCameraV3FragmentDirections private constructor() {
    /**
     * A data class compares Array properties by reference, so two actions holding equal tag arrays
     * are still not equal.
     */
    data class ActionAddCameraTagsDialogFragment(
        val tags: Array<String>,
    ) : NavDirections {
        override val actionId: Int = R.id.actionAddCameraTagsDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination must read the array under the same "tags" key.
                result.putStringArray("tags", this.tags)
                return result
            }

    }

    data class ActionOpenSelect(
        val `data`: SelectFragmentNavArgs,
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_select

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, then Serializable; otherwise reading arguments
                // throws.
                if (Parcelable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SelectFragmentNavArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(SelectFragmentNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

    }

    companion object {
        /**
         * Returns the same action as AvailableDevicesDirections.actionNone.
         * Delegates, so this action and AvailableDevicesDirections.actionNone always share one
         * action ID.
         */
        fun actionNone(): NavDirections = AvailableDevicesDirections.availableDevices()

        fun actionAddCameraTagsDialogFragment(tags: Array<String>): NavDirections =
            ActionAddCameraTagsDialogFragment(tags)

        fun actionOpenSelect(`data`: SelectFragmentNavArgs): NavDirections = ActionOpenSelect(data)
    }
}
