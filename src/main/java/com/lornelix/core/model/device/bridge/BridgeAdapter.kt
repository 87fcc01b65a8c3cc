/*
 * Parcelable holder for one network adapter's MAC and IP addresses; either may be null.
 */
package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BridgeAdapter(
    val macAddress: String? = null,
    val ipAddress: String? = null
) : Parcelable
