/*
 * Parcelable global IP plus a list of BridgeAdapter entries; either may be null.
 */
package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BridgeNetworkInfo(
    val globalIP: String? = null,
    val adapters: List<BridgeAdapter>? = null
) : Parcelable
