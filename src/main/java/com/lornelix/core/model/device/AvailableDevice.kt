/*
 * Carries one device's type, state, IP addresses and the bridges listed as seeing it, parcelized
 * so Android can pass it between components.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only make, model, firmware and the extra addresses are optional.
 */
@Parcelize
data class AvailableDevice(
    val guid: String,
    val deviceType: AvailableDeviceType,
    val state: AvailableDeviceState,
    val unknownCredentials: Boolean,
    val make: String? = null,
    val model: String? = null,
    val firmwareVersion: String? = null,
    val ipAddress: String,
    val otherIpAddress: List<String>? = null,
    val visibleByBridges: List<String>
) : Parcelable
