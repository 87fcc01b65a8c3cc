package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds the device info of a multiCamera.
 */
@Parcelize
data class MultiCameraDeviceInfo(
    val icon: DeviceIcon,
    val make: String?,
    val model: String?,
    val guid: String?,
) : Parcelable
