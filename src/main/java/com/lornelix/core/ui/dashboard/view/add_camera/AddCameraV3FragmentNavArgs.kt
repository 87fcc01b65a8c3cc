/*
 * Parcelable payload for the V3 add-camera screen; unlike AddCameraFragmentNavArgs, its device is
 * required.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Parcelable
import com.lornelix.core.model.device.AvailableDevice
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddCameraV3FragmentNavArgs(val device: AvailableDevice) : Parcelable
