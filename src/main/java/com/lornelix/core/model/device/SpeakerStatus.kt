/*
 * Wraps one connection status value in a Parcelable data class.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpeakerStatus(
    val connectionStatus: SpeakerConnectionStatus
) : Parcelable
