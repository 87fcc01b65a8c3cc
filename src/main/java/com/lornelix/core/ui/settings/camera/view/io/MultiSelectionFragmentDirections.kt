/*
 * Describes the navigation action to the multi-selection screen: it pairs the action id with a
 * MultiSelectionArgs placed in the argument bundle under "data".
 */
package com.lornelix.core.ui.settings.camera.view.io

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.ui.settings.MultiSelectionArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

class MultiSelectionFragmentDirections {

    data class ActionMultiSelectionFragment(
        val data: MultiSelectionArgs
    ) : NavDirections {
        /**
         * This resource id must exist in the navigation graph, or navigating with the action
         * fails.
         */
        override val actionId: Int = R.id.actionMultiSelectionFragment

        /**
         * A new bundle is built on every read. Parcelable is preferred over Serializable, and any
         * other class throws.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MultiSelectionArgs::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MultiSelectionArgs::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MultiSelectionArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * The factory hides the concrete class, so callers pass the returned NavDirections
         * straight to navigate.
         */
        fun actionMultiSelectionFragment(data: MultiSelectionArgs): NavDirections =
            ActionMultiSelectionFragment(data)
    }
}
