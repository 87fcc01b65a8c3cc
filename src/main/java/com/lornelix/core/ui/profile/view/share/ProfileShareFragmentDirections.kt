/*
 * Builds the navigation action to the share-email screen. The chosen Device is packed into a
 * Bundle under the key "camera", and ProfileSharingEmailFragmentArgs reads it back from that key.
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.device.Device
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The private constructor means directions can only be created through the companion factory.
 */
class ProfileShareFragmentDirections private constructor() {
    private data class ActionShareEmailFragment(
        val camera: Device
    ) : NavDirections {
        override val actionId: Int = R.id.actionShareEmailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
          get() {
            val result = Bundle()
            // The check is made on the Device class, not on the runtime object. Parcelable wins
            // when Device implements both interfaces.
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("camera", this.camera as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("camera", this.camera as Serializable)
            } else {
                // This is only reached when Device implements neither interface, so the failure
                // happens when the action's arguments are read.
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionShareEmailFragment(camera: Device): NavDirections =
            ActionShareEmailFragment(camera)
    }
}
