/*
 * Parcelable display options for a layout, with defaults for each. paneColumns is the sole mutable
 * field and starts at two columns.
 */
package com.lornelix.core.model.layout

import android.os.Parcelable
import com.lornelix.core.model.camera.Camera
import kotlinx.parcelize.Parcelize

@Parcelize
data class LayoutSettingsV3(
    val showCameraBorder: Boolean = false,
    val showCameraName: Boolean = true,
    val cameraAspectRatio: Camera.AspectRatio? = Camera.AspectRatio.RATIO_16x9,
    var paneColumns: Int = 2
) : Parcelable
