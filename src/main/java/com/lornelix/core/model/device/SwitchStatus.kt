/*
 * Parcelable value holding a switch's connection status, so it can pass between Android
 * components.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SwitchStatus(
    val connectionStatus: SwitchConnectionStatus
) : Parcelable
