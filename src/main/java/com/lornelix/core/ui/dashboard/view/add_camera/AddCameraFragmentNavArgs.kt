/*
 * Parcelable add-camera payload in which both fields default to null, so a bridge, a device, both
 * or neither may be set.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import android.os.Parcelable
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.device.AvailableDevice
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddCameraFragmentNavArgs(
    val bridge: Bridge? = null,
    val device: AvailableDevice? = null
) : Parcelable
