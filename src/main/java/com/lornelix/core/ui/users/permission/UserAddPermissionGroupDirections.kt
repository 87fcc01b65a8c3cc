/*
 * Builds the navigation action that carries a UserAddPermissionGroupNavArgs value to its
 * destination. The public factory wraps the value in a private data class; its actionId names the
 * action, and its arguments getter packs the value into a Bundle under the key "data". Parcelable
 * is checked before Serializable, and a type that is neither makes the getter throw.
 */
package com.lornelix.core.ui.users.permission

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R
import java.io.Serializable

public class UserAddPermissionGroupDirections private constructor() {
    private data class ActionAddPermissionGroup(
        val `data`: UserAddPermissionGroupNavArgs,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_addPermissionGroup

        public override val arguments: Bundle
            get() {
                // A new Bundle is built, and the type checks rerun, on every read of arguments.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
                    result.putParcelable("data", this.`data` as Parcelable)
                } else {
                    if (Serializable::class.java.isAssignableFrom(UserAddPermissionGroupNavArgs::class.java)) {
                        result.putSerializable("data", this.`data` as Serializable)
                    } else {
                        throw UnsupportedOperationException(UserAddPermissionGroupNavArgs::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    public companion object {
        public fun actionAddPermissionGroup(`data`: UserAddPermissionGroupNavArgs): NavDirections =
                ActionAddPermissionGroup(`data`)
    }
}
