/*
 * Builds the navigation actions the layouts home screen can take, each a NavDirections that pairs
 * a fixed action id with an argument Bundle. Callers use the companion's factory functions, and
 * each action's arguments getter builds a new Bundle on every read, so editing a returned Bundle
 * changes nothing held by the action. The layout argument is stored as Parcelable or Serializable
 * depending on which interface LayoutV3 implements. When it implements neither, the add cameras
 * and maps actions leave it out, while the settings and edit mode actions throw.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.LayoutNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.search.DynamicSearchItem
import com.lornelix.hanwha.android.R
import java.io.Serializable

class LayoutsHomeFragmentDirections private constructor() {
    companion object {
        fun openAddCameras(layout: LayoutV3? = null, returnResult: Boolean = false): NavDirections =
            ActionOpenAddCameras(layout, returnResult)

        /**
         * Returns the same action as openAddCameras, with the same arguments.
         */
        fun openAddCamerasFromCore(layout: LayoutV3? = null, returnResult: Boolean = false): NavDirections =
                ActionOpenAddCameras(layout, returnResult)

        /**
         * Delegates to LayoutNavDirections, so the action id and arguments for this route are
         * defined there.
         */
        fun openLayoutsHome(layout: LayoutV3? = null, nowLogIn: Boolean = false): NavDirections =
            LayoutNavDirections.openLayoutsHome(layout, nowLogIn)

        fun openMaps(layout: LayoutV3? = null): NavDirections =
            ActionOpenMaps(layout = layout)

        fun openSearch(tabs: Array<DynamicSearchItem>): NavDirections =
            ActionOpenSearch(tabs)

        fun openSettings(layout: LayoutV3?): NavDirections =
            ActionOpenSettings(layout = layout)

        fun openEditMode(layout: LayoutV3): NavDirections =
            ActionOpenEditMode(layout)
    }


    data class ActionOpenAddCameras(
        val layout: LayoutV3? = null,
        val returnResult: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_add_cameras

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putParcelable("layout", this.layout as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putSerializable("layout", this.layout as? Serializable)
                }
                // Written even when false, so the destination always finds the key.
                result.putBoolean("returnResult", this.returnResult)
                return result
            }
    }

    data class ActionOpenMaps(
        val layout: LayoutV3? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_maps

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putParcelable("layout", this.layout as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putSerializable("layout", this.layout as? Serializable)
                }
                // Carries only the layout key, which is left out entirely if LayoutV3 implements
                // neither interface.
                return result
            }
    }

    /**
     * Because tabs is an array, the generated equals and hashCode compare the array reference, not
     * its elements.
     */
    data class ActionOpenSearch(
        val tabs: Array<DynamicSearchItem>
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_search

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Stored as one Parcelable array in the order given; this call compiles only
                // because DynamicSearchItem is a Parcelable type.
                result.putParcelableArray("tabs", this.tabs)
                return result
            }
    }

    data class ActionOpenSettings(
        val layout: LayoutV3?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_settings

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putParcelable("layout", this.layout as? Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putSerializable("layout", this.layout as? Serializable)
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionOpenEditMode(
        val layout: LayoutV3,
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_edit_mode

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    // The layout is non-null, so a plain cast is used and the key always holds a
                    // real layout.
                    result.putParcelable("layout", this.layout as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    result.putSerializable("layout", this.layout as Serializable)
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
