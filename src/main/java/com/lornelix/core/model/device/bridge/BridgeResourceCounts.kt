/*
 * Parcelable counts of cameras, speakers and multi-cameras; no range is enforced on them.
 */
package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BridgeResourceCounts(
    val cameras: Int,
    val speakers: Int,
    val multiCameras: Int
) : Parcelable
