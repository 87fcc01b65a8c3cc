/*
 * Parcelable holder for a camera's global IP, null by default.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraNetworkInfo(
    val globalIP: String? = null
) : Parcelable
