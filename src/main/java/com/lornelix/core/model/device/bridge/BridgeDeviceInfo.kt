/*
 * Parcelable record of a bridge's icon, guid and serial number, all non-null.
 */
package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BridgeDeviceInfo(val icon: String, val guid: String, val serialNumber: String) :
    Parcelable
