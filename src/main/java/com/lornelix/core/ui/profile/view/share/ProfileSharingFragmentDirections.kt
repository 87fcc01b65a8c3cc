/*
 * Builds the navigation action that opens the new-email sharing screen and carries a CameraShares
 * value and a camera ID there. The action packs both into a Bundle under the keys "cameraShares"
 * and "cameraId".
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.profile.CameraShares
import com.lornelix.hanwha.android.R
import java.io.Serializable

class ProfileSharingFragmentDirections private constructor() {
    data class ActionShareNewEmailFragment(
        val cameraShares: CameraShares,
        val cameraId: String
    ) : NavDirections {
        override val actionId: Int = R.id.actionShareNewEmailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class, not on the instance, so every call
                // takes the same branch. Parcelable wins when CameraShares implements both
                // interfaces.
                if (Parcelable::class.java.isAssignableFrom(CameraShares::class.java)) {
                    result.putParcelable("cameraShares", this.cameraShares as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CameraShares::class.java)) {
                    result.putSerializable("cameraShares", this.cameraShares as Serializable)
                } else {
                    // Reached only when CameraShares implements neither interface; reading
                    // arguments then throws on every call.
                    throw UnsupportedOperationException(
                        CameraShares::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // These key names must match the ones
                // ProfileSharingNewEmailFragmentArgs.fromBundle reads.
                result.putString("cameraId", this.cameraId)
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionShareNewEmailFragment(
            cameraShares: CameraShares,
            cameraId: String
        ): NavDirections = ActionShareNewEmailFragment(
            cameraShares,
            cameraId
        )
    }
}
