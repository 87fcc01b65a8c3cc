/*
 * Parcelable camera details: an icon plus optional make, model, guid and direct-to-cloud flag.
 */
package com.lornelix.core.model.device

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraDeviceInfo(
    val icon: DeviceIcon,
    val make: String?,
    val model: String?,
    val guid: String?,
    val directToCloud: Boolean?
) : Parcelable
