/*
 * A Parcelable switch port with nullable enabled flag, power, device count and device list.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SwitchPort(val id: String, val enabled: Boolean?, val power: Float?, val detectedDeviceCount: Int?, val devices: List<SwitchDevice>?): Parcelable
