package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds the status of a multiCamera.
 */
@Parcelize
data class MultiCameraStatus(
    val connectionStatus: CameraConnectionStatus,
) : Parcelable
