/*
 * Parcelable flag recording whether the device offers a microphone.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioCapabilities(
    val microphone: Boolean
) : Parcelable
