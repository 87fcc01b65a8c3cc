/*
 * Builds the navigation actions for the tags dialog. One opens the dialog with the given array
 * stored under "tags", and the default returns to the available-devices destination.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections
import com.lornelix.hanwha.android.R

class AddCameraTagsDialogFragmentDirections {
    data class ActionAddCameraTagsDialogFragment(val tags: Array<String>) : NavDirections {
        override val actionId: Int = R.id.actionAddCameraTagsDialogFragment

        /**
         * The Bundle is rebuilt on each read, so every caller gets a fresh Bundle holding the
         * current array.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putStringArray("tags", this.tags)
                return result
            }
    }

    companion object {
        fun actionToAddCameraTagsDialog(tags: Array<String>): NavDirections = ActionAddCameraTagsDialogFragment(tags)

        fun actionDefault(): NavDirections = AvailableDevicesDirections.availableDevices()
    }
}
