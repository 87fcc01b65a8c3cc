/*
 * Builds the navigation action to the notify screen. It pairs the id R.id.actionNotifyFragment
 * with a Bundle holding the Profile under "profile". The companion factory wraps the profile in
 * ActionNotifyFragment, and navigation reads actionId and arguments from that object. The bundle
 * is written the same way as NotifyFragmentArgs.toBundle, which lets NotifyFragmentArgs.fromBundle
 * read it back.
 */
package com.lornelix.core.ui.profile.view.notify

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.profile.Profile
import com.lornelix.hanwha.android.R
import java.io.Serializable

class NotifyFragmentDirections {

    data class ActionNotifyFragment(
        val profile : Profile,
    ) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every access of arguments. The access throws if
                // Profile is neither Parcelable nor Serializable.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
                    result.putParcelable("profile", this.profile as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
                    result.putSerializable("profile", this.profile as Serializable)
                } else {
                    throw UnsupportedOperationException(Profile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int
            get() = R.id.actionNotifyFragment
    }

    companion object ActionNavDirections {

        /**
         * The return type is the NavDirections interface, so callers need not depend on
         * ActionNotifyFragment.
         */
        fun actionNotifyFragment(profile:Profile): NavDirections = ActionNotifyFragment(profile = profile)
    }
}
